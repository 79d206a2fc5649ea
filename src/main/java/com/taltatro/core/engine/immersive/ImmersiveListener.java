package com.taltatro.core.engine.immersive;

/**
 * 全屏、退出全屏回调接口
 */
public interface ImmersiveListener {

}
