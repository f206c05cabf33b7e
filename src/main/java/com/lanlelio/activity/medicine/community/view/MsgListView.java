/*
 * Marker contract that adds nothing beyond the failure, progress and no-data switches.
 */
package com.lanlelio.activity.medicine.community.view;

public interface MsgListView extends BaseView {

}
