/*
 * Plain holder of one repair record, with every field kept as a string.
 */
package com.dortazo.autorepar.data.model;

public class RepairRecord {
    public String carCode, totalKm, repairTime, repairType, addition, tipCircle, circle, isClose, isReaded, owner, recordId, insertTime;
}
