package com.telsatro.eduhelp.Model;

/**
 * A device entry pushed under the user's "devices" node by DatabaseHelper.registerDevice. No
 * caller fills one yet, so it has no fields.
 */
public class DeviceData {
}
