/*
 * Package-private interface that extends EspUIInterface and adds no members of its own.
 */
package com.espressif.iot.ui.esp;

interface EspUIModel extends EspUIInterface
{
    
}
