/*
 * Joins ICMObj, ICMObserver and ICMJson into one type and adds no members of its own.
 */
package com.alvaza.chatroom.app.core.config;

import cm.lib.core.in.ICMJson;
import cm.lib.core.in.ICMObj;
import cm.lib.core.in.ICMObserver;

public interface ISceneConfig extends ICMObj, ICMObserver, ICMJson {


}
