package com.lanlelio.imp.model.reading;

import java.io.Serializable;

/**
 * An entry of RstBookDetail's district list.
 */
public class RstDistrict implements Serializable {
}
