/*
 * Forwards each overridden process-level lifecycle callback to LyApplicationLoader after the
 * superclass runs, so the loader receives base-context attachment first, then creation,
 * memory-pressure and configuration events.
 */
package com.garvirex.game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.brirator.framework.LyApplicationLoader;

/**
 * 自定义Application
 */
public class AppApplication extends Application {
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before the loader runs, or classes packed in secondary dex
        // files could fail to load on older Android versions.
        MultiDex.install(this);
        LyApplicationLoader.attachBaseContext(this,base);
    }
    
    @Override
    public void onCreate(){
        super.onCreate();
        LyApplicationLoader.onCreate(this);
    }

    @Override
    public void onLowMemory(){
        super.onLowMemory();
        LyApplicationLoader.onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level){
        super.onTrimMemory(level);
        // The trim level is passed through unchanged.
        LyApplicationLoader.onTrimMemory(this, level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        LyApplicationLoader.onConfigurationChanged(this,newConfig);
    }
}
