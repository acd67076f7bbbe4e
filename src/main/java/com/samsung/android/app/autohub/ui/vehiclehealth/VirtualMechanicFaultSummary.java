/*
 * Holds one fetch result: separate fault counts for engine, electronics, transmission and others,
 * a MIL flag, and the fault list. Its fields are set only in the constructor and have no setters.
 * The counts are stored as given and are never derived from the list.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

import java.util.ArrayList;

public class VirtualMechanicFaultSummary {

    private int transmissionCount;
    private int othersCount;
    private int electronicsCount;
    private int engineCount;
    private boolean milActive;
    private ArrayList<VirtualMechanicFault> faultList;

    /**
     * The arguments come in the order engine, electronics, transmission, others, which differs
     * from the field order. The list reference is stored as given, without a copy.
     */
    public VirtualMechanicFaultSummary(int engineCount, int electronicsCount, int transmissionCount, int othersCount, boolean milActive , ArrayList<VirtualMechanicFault> faultList){
        this.engineCount = engineCount;
        this.electronicsCount = electronicsCount;
        this.transmissionCount = transmissionCount;
        this.othersCount = othersCount;
        this.milActive = milActive;
        this.faultList = faultList;
    }

    public int getTransmissionCount(){
        return transmissionCount;
    }

    public int getOthersCount(){
        return othersCount;
    }

    public int getElectronicsCount(){
        return electronicsCount;
    }

    public int getEngineCount(){
        return engineCount;
    }

    public boolean hasMIL(){return milActive;}

    public ArrayList<VirtualMechanicFault> getFaultList(){
        return faultList;
    }
}
