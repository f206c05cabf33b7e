// Stand-in for the Baidu navigation SDK's BNOuterTTSPlayerCallback: an outside speech player for
// spoken guidance.
package com.baidu.navisdk.adapter;

public interface BNOuterTTSPlayerCallback {
    int getTTSState();

    void initTTSPlayer();

    void releaseTTSPlayer();

    int playTTSText(String speech, int bPreempt);

    void phoneCalling();

    void phoneHangUp();

    void pauseTTS();

    void resumeTTS();

    void stopTTS();
}
