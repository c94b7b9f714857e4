package com.garlavel.rainbowcakeshop;

interface IMyAidlInterface {
    void setAppCloseTimestamp(long timestamp);
}
