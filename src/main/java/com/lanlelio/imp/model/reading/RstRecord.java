package com.lanlelio.imp.model.reading;

import java.io.Serializable;

/**
 * An entry of RstLibBookBean's record list.
 */
public class RstRecord implements Serializable {
}
