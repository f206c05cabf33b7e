/*
 * Serializable class holding one private int field, with no accessors.
 */
package com.lanviza.webhall.entity;

import java.io.Serializable;

public class MenuBean implements Serializable {

    /**
     * An explicit version ID stops Java from deriving one from the class structure.
     */
    private static final long serialVersionUID = -10023598325L;
    private int img;
}
