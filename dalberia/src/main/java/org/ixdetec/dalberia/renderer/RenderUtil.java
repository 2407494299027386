/*
 * Holds a static templates array shared by all callers; loadTemplates and render have empty
 * bodies.
 */
package org.ixdetec.dalberia.renderer;

public class RenderUtil {
    public static String templates[];

    public static void loadTemplates() {

    }

    public static void render() {
    }


}
