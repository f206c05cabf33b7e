/*
 * Declares no fields or methods; instances only carry the Serializable marker.
 */
package com.lanlelio.imp.model.mst;

import java.io.Serializable;

public class RstUserprofile implements Serializable {

}
