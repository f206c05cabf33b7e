package com.lanlelio.imp.model.homeseach;

import java.io.Serializable;

/**
 * Base of the event search answers.
 */
public class TjEventData implements Serializable {

}
