// Stand-in for ShareSDK's Platform: the network a share went to.
package cn.sharesdk.framework;

public class Platform {
    Platform() {
    }
}
