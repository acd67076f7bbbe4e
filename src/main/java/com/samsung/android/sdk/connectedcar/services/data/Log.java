/*
 * Holds a device log listing: a totalCount and a list of Dump records. Each Dump has an id, a
 * device, a creation time, a DUMP or CRASH type, a command uuid, a state and an s3Url. The State
 * and Type enums map JSON strings through SerializedName values that equal their constant names.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Log {
	
	private int totalCount;
	private List<Dump> deviceLogDump;
	
	/**
	 * Dump.toString prints every field except s3Url, which can only be read through getS3Url.
	 */
	public class  Dump {
		public int getId() {
			return id;
		}
		
		public String getDeviceId() {
			return deviceId;
		}
		
		public Date getCreateDatetime() {
			return createDatetime;
		}
		
		public Type getType() {
			return type;
		}
		
		public String getCommandUuid() {
			return commandUuid;
		}
		
		public State getState() {
			return state;
		}
		
		public String getS3Url() {
			return s3Url;
		}
		private int id;
		private String deviceId;
		private Date createDatetime;
	
		private Type type;
		private String commandUuid;
		private State state;
		private String s3Url;
		
		@Override
		public String toString() {
			return "Dump{" + 
					"\nid=" + id +
					",\ndeviceId=" + deviceId +
					",\ncreateDatetime=" + createDatetime +
					",\ntype=" + type +
					",\ncommandUuid=" + commandUuid +
					",\nstate=" + state +
					"\n" + "}\n";
		}
	}
	
	/**
	 * The trailing comma after the last constant is legal Java and adds no constant.
	 */
	public enum State{
		@SerializedName("REQUESTED") REQUESTED,
		@SerializedName("SENT") SENT,
		@SerializedName("SUCCESS") SUCCESS,
		@SerializedName("FAIL") FAIL,
		@SerializedName("RECEIVED") RECEIVED,
	}
	
	public enum Type {
		@SerializedName("DUMP") DUMP,
		@SerializedName("CRASH") CRASH,
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	
	public List<Dump> getDeviceLogDump() {
		return deviceLogDump;
	}
	
	@Override
	public String toString() {
		return "Log{" +
					 "\ntotalCount=" + totalCount + 
					 ",\ndeviceLogDump=" + deviceLogDump +
				   "\n}\n";
	}
}
