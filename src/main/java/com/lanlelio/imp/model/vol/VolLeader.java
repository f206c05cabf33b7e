package com.lanlelio.imp.model.vol;

import java.io.Serializable;

/**
 * One entry of an activity's leader list (RstActivitieDetail.maplist, 负责人列表). No caller reads
 * its fields yet.
 */
public class VolLeader implements Serializable {
}
