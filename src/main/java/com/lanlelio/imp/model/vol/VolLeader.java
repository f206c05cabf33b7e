package com.lanlelio.imp.model.vol;

/**
 * One entry of an activity's leader list (RstActivitieDetail.maplist, 负责人列表): a leader as
 * publishing sends it, with the name and phone that HtmlUtil.formatHtml shows.
 */
public class VolLeader extends RstLeaderUser {
}
