package com.espressif.iot.model.action.dbcache;

/**
 * This is just a rubbish class meaning nothing. 
 */
public class Rubbish {

}
