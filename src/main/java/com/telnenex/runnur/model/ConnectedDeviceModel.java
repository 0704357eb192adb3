/*
 * Plain holder for one connected device's type, account, name, token and connection time.
 */
package com.telnenex.runnur.model;

public class ConnectedDeviceModel {
    public String deviceTypeId;
    public String accountId;
    public String deviceName;
    public String token;
    public String connectedAt;
}
