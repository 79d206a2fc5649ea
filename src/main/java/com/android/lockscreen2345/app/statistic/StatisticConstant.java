package com.android.lockscreen2345.app.statistic;

/**
 * The string values are the event names and keys sent to the analytics services. Renaming a
 * constant is harmless, but changing a value changes what is reported.
 */
public interface StatisticConstant {

    /**
     * 菜单
     */
    public interface Menu {
        // 进入设置
        String MENU_SETTING = "menu_setting";
        // 意见反馈
        String MENU_FEED_BACK = "menu_feedback";
        // 关于
        String MENU_ABOUT = "menu_about";
        // 侧边栏图标
        String MENU_ICON = "menu";
    }

    /**
     * 主页
     */
    public interface Main {
        // 侧边栏:热点推荐
        String HOME_RECOMMEND = "home_recommend";
        // 侧边栏:分类
        String HOME_CATEGORY = "home_category";
        // 侧边栏:锁屏
        String HOME_LOCKTYPE = "home_locktype";
        // 侧边栏:壁纸
        String HOME_WALLPEPER = "home_wallpaper";
        // 侧边栏:DIY
        String HOME_DIY = "home_diy";
        // 侧边栏:应用锁
        String HOME_APPLOCK = "home_applock";
        // 侧边栏:我的
        String HOME_MY = "home_my";

        /**
         * onArrayEvent picks the entry by index, so reordering changes which event a given index
         * reports. HOME_CATEGORY and HOME_DIY are not reachable this way.
         */
        String[] ACTION_HOME = new String[] { HOME_RECOMMEND, HOME_LOCKTYPE, HOME_WALLPEPER, HOME_APPLOCK,
                HOME_MY };
    }

    /**
     * 推荐banner
     */
    public interface Bannner {
        //收到推荐 banner
        String ACTION_RECOMMEND_BANNER = "recommend_banner";
    }

    /**
     * 桌面壁纸
     */
    public interface WallpaperCategory {
        //收到壁纸 Category
        String ACTION_CATEGORY = "wallpaper_category_display_count";
    }

    /**
     * These actions are passed to onDetailEvent, which attaches the category and picture ids.
     */
    public interface Wallpaper {
        //查看壁纸
        String ACTION_DETAIL_WALLPAPER = "wallpaper_display_count";
        //壁纸预览
        String ACTION_DETAIL_PREVIEW = "wallpaper_preview";
        //保存壁纸
        String ACTION_DETAIL_SAVE = "wallpaper_save";
        //壁纸分享
        String ACTION_DETAIL_SHARE = "wallpaper_share";
        //设置壁纸
        String ACTION_DETAIL_CHANGED = "wallpaper_changed";
        //进入diy
        String ACTION_DIY_ENTER = "wallpaper_diy_enter";
        //设置壁纸为系统壁纸
        String ACTION_WALLPAPER_OS = "wallpaper_set_os";
    }

    /**
     * 锁屏方式
     */
    public interface Locktype {
        //锁屏方式
        String ACTION_DISPLAY_ID = "LOCK_TYPE_ID";
        //锁屏下载的id
        String ACTION_DOWN_ID = "LOCK_TYPE_DOWNLOAD_ID";
        //切换锁屏
        String ACTION_USE_CHANGE = "wallpaper_locktype_changed";
        //悬浮窗提示
        String ACTION_LOCK_TYPE_FLOAT ="Float_Window";
        //activity提示
        String ACTION_LOCK_TYPE_ACTIVITY = "Activity";
        /**
         * Sent by unLock with the current plugin's lock type id as the id.
         */
        String ACTION_UNLOCK = "desktop_unlock_count";
    }


    public interface AppLock {
        String ACTION_APP_LOCK = "action_app_lock";
        /**
         * Sent by onAppLock with an id such as "tp=1#an=name".
         */
        String ACTION_APP_LOCK_START = "APP_Lock_Start";
        String ACTION_APP_LOCK_TOGGLE = "APP_Lock_Toggle";
    }

    public interface Lockscreen {
        //桌面亮屏
        String ACTION_BRIGHT = "desktop_bright";
        /**
         * This and the next value are map keys in endBrghtStatistic, not event names. The count is
         * always "1" and the duration is in whole minutes.
         */
        String ACTION_BRIGHT_VIEW_COUNT = "desktop_bright_count";
        //锁屏停留时间
        String ACTION_BRIGHT_VIEW_DURATION = "desktop_bright_duration";

        //查看天气
        String ACTION_WEATHER_OPENED = "desktop_weather_opened";
        //天气网页
        String ACTION_WEATHER_WEB = "desktop__weather_web";
    }

    /**
     * 设置
     */
    public interface Setting {
        // 进入关于我们
        String ENTER_ABOUT_US = "Enter_About_Us";
        // 进入功能引导
        String ENTER_INIT_GUIDE = "Enter_Init_Guide";
        // 开启关闭手机锁屏
        String ENTER_CLOSE_SYS_LCOK = "Enter_Close_System_Lock";
        // 关闭/开启 消息
        String TOGGLE_MESSAGE = "Toggle_Message";
        // 关闭/开启 解锁音乐
        String TOGGLE_UNLOCK_MUSIC = "Toggle_Unlock_Music";
        // 关闭/开启 解锁震动
        String TOGGLE_UNLOCK_VIBRATION = "Toggle_Unlock_Vibration";
        // 关闭/开启 隐藏轨迹
        String TOGGLE_HIDDEN_TRACK = "Toggle_Hidden_Track";
        // 关闭/开启 锁屏
        String TOGGLE_LOCK = "Toggle_Lock";
        // 关闭/开启 闹钟
        String TOGGLE_ALARM = "Toggle_Alarm";
        // 进入城市选择设置
        String ENTER_UPDATE_CITY = "Enter_Update_City";
        //进入通知设置
        String ENTER_NOTIFY = "Enter_Notify";
        String MIUI_ENTER_FLOAT = "MIUI_Enter_Float";
        String MIUI_ENTER_AUTO_LAUNCH = "MIUI_Enter_Auto_Launch";

        /**
         * Indexed by onArrayEvent like ACTION_HOME. The ENTER_ and MIUI_ values are not in it.
         */
        String[] TOGGLE_ARR = new String[]{TOGGLE_MESSAGE, TOGGLE_UNLOCK_MUSIC, TOGGLE_UNLOCK_VIBRATION,
                TOGGLE_HIDDEN_TRACK, TOGGLE_LOCK, TOGGLE_ALARM};

    }

}
