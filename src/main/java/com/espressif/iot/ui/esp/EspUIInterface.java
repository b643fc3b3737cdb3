package com.espressif.iot.ui.esp;

/**
 * Interface of the User Interactive Logic 
 * */
interface EspUIInterface
{
    
}
