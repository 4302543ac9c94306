/*
 * Stand-in for the hosting platform's model object; nothing here reads it.
 */
package com.dravera.pas.platform.model;

public class PBaseObject {
}
