package com.lanlelio.imp.model.medical;

import java.io.Serializable;

/**
 * Common base of the medical service's answers.
 */
public class MedicalBase implements Serializable {

}
