/*
 * Extends ej1 with a three-argument handle call and a one-argument prepare call.
 */
package unnamed;

public interface StreamHandler extends ej1 {

    Object handle(m72 dataProvider, cv0 dataProcessor, g22 continuation);

    Object prepare(g22 continuation);
}
