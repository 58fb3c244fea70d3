/*
 * Declares no members of its own; it carries only what the WormAPIConstants interface supplies.
 */
package com.dravozo.wormapi;

class WormAPI implements WormAPIConstants {
    ;
}
