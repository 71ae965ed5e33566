// Stand-in for the iFlytek cloud speech SDK, which can't be had here: told the synthesizer's init code.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
