/*
 * Stand-in for the Umeng update SDK (an outside service that can't be had here): the answer of
 * an update check. The stand-in never has an update, so it never hands one out.
 */
package com.umeng.update;

public class UpdateResponse {
}
