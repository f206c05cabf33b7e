// Stand-in for the Youku player SDK's YoukuPlayer. Video playback (decoder, Youku's stream
// service) is not rebuilt: the player accepts the video to play and keeps it.
package com.youku.player.base;

public class YoukuPlayer {
    String videoId;
    String localPath;

    YoukuPlayer() {
    }

    public void playVideo(String vid) {
        videoId = vid;
        localPath = null;
    }

    public void playLocalVideo(String path) {
        localPath = path;
        videoId = null;
    }
}
