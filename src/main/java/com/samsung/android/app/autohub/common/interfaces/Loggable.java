package com.samsung.android.app.autohub.common.interfaces;

/**
 * 로그 출력을 위한 Loggable 인터페이스
 * 1) 로그 출력이 필요한 클래스에서 이 interface 를 구현
 */
public interface Loggable {
    /**
     * Same shape as android.util.Log.d: a tag and a message in, an int back.
     */
    int d(String tag, String string);
}
