package com.samsung.android.sdk.connectedcar.services.data;

/**
 * Fields are package-private, so classes in this package can write them directly despite the lack
 * of setters. Nothing checks that from is not after to.
 */
public class DeviceDataUsage {

    /**
     * initial reading timestamp of device data usage
     */
    long from;

    /**
     * reading end timestamp of device data usage
     */
    long to;

    /**
     * incoming bytes for a period for from and
     * to range of timestamp
     */
    long incoming;

    /**
     * outgoing bytes for a period for from and
     * to range of timestamp
     */
    long outgoing;

    /**
     * Constructor that creates DeviceDataUsage object with
     * from, to, incoming and outgoing parameters
     *
     * @param from initial reading timestamp of device data usage
     * @param to reading end timestamp of device data usage
     * @param incoming incoming bytes for a period for
     *                 from - to range of timestamp
     * @param outgoing outgoing bytes for a period for
     *                 from - to range of timestamp
     */
    public DeviceDataUsage(long from , long to , long incoming , long outgoing){
        // Values are stored as given. For example, incoming 300 and outgoing 200 over one from/to
        // range give 500 bytes in total when a caller adds them.
        this.from = from;
        this.to = to;
        this.incoming = incoming;
        this.outgoing = outgoing;
    }

    /**
     * get the initial reading of timestamp of device data usage
     * @return from
     */
    public long getFrom() {
        return from;
    }

    /**
     * get the reading end timestamp of device data usage
     * @return to
     */
    public long getTo() {
        return to;
    }

    /**
     * get the incoming bytes for a period for
     * from - to range of timestamp
     * @return incoming
     */
    public long getIncoming() {
        return incoming;
    }

    /**
     * get the outgoing bytes for a period for
     * from - to range of timestamp
     * @return outgoing
     */
    public long getOutgoing() {
        return outgoing;
    }
}
