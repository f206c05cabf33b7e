package com.lanlelio.imp.model.medical;

import java.io.Serializable;

/**
 * One class of hospital, an element of RstHospitalClasses.
 */
public class RstHospitalClass implements Serializable {

}
