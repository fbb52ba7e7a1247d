/*
 * Plain mutable holder for three int values named first, second and third.
 */
package app.fastscroll;

public final class IndexTriple {
    public int first;
    public int second;
    public int third;
}
