/*
 * Empty subclass of GameApplication that adds no behaviour.
 */
package com.lib.csmaster.sdk;

import mobi.shoumeng.integrate.game.method.GameApplication;

public class CSMasterApplication extends GameApplication {
}
