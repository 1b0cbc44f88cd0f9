/*
 * The three moments at which the game reports a role through submitUserInfo.
 */
package com.cs.master.contacts;

/**
 * 游戏角色上报的时机
 */
public enum CSMasterGameAction {
    ENTER_SERVER, CREATE_ROLE, LEVEL_UP
}
