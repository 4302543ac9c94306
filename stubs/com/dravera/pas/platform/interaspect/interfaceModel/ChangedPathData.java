/*
 * Stand-in for the hosting platform's changed path data; nothing here reads it.
 */
package com.dravera.pas.platform.interaspect.interfaceModel;

public class ChangedPathData {
}
