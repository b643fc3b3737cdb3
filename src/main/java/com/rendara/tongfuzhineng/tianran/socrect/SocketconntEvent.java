/*
 * An empty event type that Sockectclick posts sticky each time the gateway link reports it opened.
 */
package com.rendara.tongfuzhineng.tianran.socrect;

public class SocketconntEvent {
}
