/*
 * Holds a form's name in a public, mutable field set by the constructor.
 */
package org.ixdetec.dalberia.renderer;

public class FormDef {

    public String name;

    public FormDef(String name) {
        this.name = name;
    }
}
