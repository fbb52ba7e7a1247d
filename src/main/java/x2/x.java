/*
 * Interface adding to q0_2 one method that returns an Object.
 */
package x2;

public interface x extends q0_2 {
    Object d();
}
