package com.samsung.android.sdk.connectedcar.services.unit;

import com.samsung.android.sdk.connectedcar.cores.device.ConnectionManagingStatusListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundMap;
import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicator;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.Connectivity;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.NetworkSettings;
import com.samsung.android.sdk.connectedcar.services.data.Roaming;
import com.samsung.android.sdk.connectedcar.services.data.Status;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.ResourceConnectionListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.iotivity.base.OcConnectivityType;
import org.iotivity.base.OcException;
import org.iotivity.base.OcHeaderOption;
import org.iotivity.base.OcRepresentation;
import org.iotivity.base.OcResource;
import org.json.JSONObject;

@Deprecated
public class DeviceManagingService extends CarService implements ConnectionManagingStatusListener {

	private ResourceConnectionListener resourceConnectionListener;


    private ResourceFoundMap resourceFoundMap;
    private List<DeviceManagingServiceListener> deviceManagingServiceListeners;

    public enum LockStatus{
        NONE("none"),
        UNLOCKED("unlocked"),
        LOCKED("locked"),
        BLOCKED("blocked")
        ;

        private String serializedName;

        LockStatus(String serializedName){
            this.serializedName = serializedName;
        }

        public String getSerializedName(){
            return this.serializedName;
        }

        public static LockStatus convertFrom(String value){
            if(value == null){
                return NONE;
            }else{
                if(value.equalsIgnoreCase(LockStatus.UNLOCKED.getSerializedName())){
                    return LockStatus.UNLOCKED;
                }else if(value.equalsIgnoreCase(LockStatus.LOCKED.getSerializedName())){
                    return LockStatus.LOCKED;
                }else if(value.equalsIgnoreCase(LockStatus.BLOCKED.getSerializedName())){
                    return LockStatus.BLOCKED;
                }else {
                    return LockStatus.NONE;
                }
            }
        }
    }

	public void updateNetworkSettings(final String deviceId, final NetworkSettings settings){
		enqueRequest(new Runnable() {
			@Override
			public void run() {
				final String url = new UrlBuilder("/car/v1")
						.addPath("devices")
						.addPath(deviceId)
						.addPath("network")
						.addPage("settings")
						.toString();

				if(settings == null) {
					MLog.e("settings value is null");
				} else {
					JSONObject val = new JSONObject();
					try{
						val.put( "APN",				settings.getAPN() );
						val.put( "APNProtocol",		settings.getAPNProtocol() );
						val.put( "APNRoamingProtocol",	settings.getAPNRoamingProtocol() );
						val.put( "APNType",			settings.getAPNType() );
						val.put( "MCC",				settings.getMCC() );
						val.put( "MMSC",			settings.getMMSC() );
						val.put( "MNC",				settings.getMNC() );
						val.put( "MVNOType",		settings.getMVNOType() );
						val.put( "MVNOValue",		settings.getMVNOValue() );
						val.put( "authType",		settings.getAuthType() );
						val.put( "bearer",			settings.getBearer() );
						val.put( "enableAllowAPN",	settings.isEnableAllowAPN() );
						val.put( "name",			settings.getName() );
						val.put( "password",		settings.getPassword() );
						val.put( "port",			settings.getPort() );
						val.put( "proxy",			settings.getProxy() );
						val.put( "server",			settings.getServer() );
						val.put( "userName",		settings.getUserName() );
					}catch (Exception e){
						MLog.e( e );
						return;
					}

					requestRestAPI(url, SCarRestTransaction.METHOD.PUT, val.toString(), new RestResponseListener() {
						@Override
						public void onRestTransactionSucceed(int code, String responseBody) {
							MLog.i("updateNetworkSettings result: " + code);

							if (!deviceManagingServiceListeners.isEmpty()) {
								for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
									listener.onNetworkSettingsUpdated(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS));
								}
							}
						}

						@Override
						public void onRestTransactionFailed(int code, String responseBody) {
							MLog.w("Failed result: " + code);

							if (!deviceManagingServiceListeners.isEmpty()) {
								for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
									listener.onNetworkSettingsUpdated(convertErrorResponse(code, responseBody));
								}
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Delete network data usage warning
	 * @param listener {@link CallResultListener} to know the result of request.
	 * @param deviceId The unique ID of device.
	 */
	public void deleteNetworkDataUsageWarning(final CallResultListener<Void> listener, final String deviceId){
		enqueRequest(new Runnable() {
			@Override
			public void run() {
				final String url = new UrlBuilder("/car/v1")
						.addPath("devices")
						.addPath(deviceId)
						.addPath("network")
						.addPath("usage")
						.addPage("warning")
						.toString();

				requestRestAPI(url, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {
					@Override
					public void onRestTransactionSucceed(int httpResultCode, String responseBody) {
						ErrorResponse error;
						try {
							MLog.i("deleteNetworkDataUsageWarning result: " + httpResultCode);
							error = convertErrorResponse(httpResultCode);
						} catch (Exception e) {
							MLog.e(e.getMessage());
							error = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
							error.setMessage(e.getMessage());
						}
						if (listener != null) listener.onResponsed(error, null);
					}

					@Override
					public void onRestTransactionFailed(int httpResultCode, String responseBody) {
						MLog.w("Failed result: " + httpResultCode);
						if (listener != null)
							listener.onResponsed(convertErrorResponse(httpResultCode, responseBody), null);
					}
				});
			}
		});
	}

	/**
	 * Update network data usage warning.
	 * @param listener {@link CallResultListener} to know the result of request.
	 * @param deviceId The unique ID of device.
	 */
	public void updateNetworkDataUsageWarning(final CallResultListener<Void> listener, final String deviceId, final long maxDataLimit){
		enqueRequest(new Runnable() {
			@Override
			public void run() {
				final String url = new UrlBuilder("/car/v1")
						.addPath("devices")
						.addPath(deviceId)
						.addPath("network")
						.addPath("usage")
						.addPage("warning")
						.toString();

				JSONObject val = new JSONObject();
				try {
					val.put( "maxDataInKB", maxDataLimit );
				} catch ( Exception e ) {
					MLog.e(e);
					return;
				}

				requestRestAPI(url, SCarRestTransaction.METHOD.PUT, val.toString(), new RestResponseListener() {
					@Override
					public void onRestTransactionSucceed(int httpResultCode, String responseBody) {
						ErrorResponse error = null;
						try {
							MLog.i("updateNetworkDataUsageWarning result: " + httpResultCode);
							error = convertErrorResponse(httpResultCode);
						} catch (Exception e) {
							MLog.e(e.getMessage());
							error = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
							error.setMessage(e.getMessage());
						}
						if (listener != null) listener.onResponsed(error, null);
					}

					@Override
					public void onRestTransactionFailed(int httpResultCode, String responseBody) {
						MLog.w("Failed result: " + httpResultCode);
						if (listener != null) listener.onResponsed(convertErrorResponse(httpResultCode, responseBody), null);
					}
				});
			}
		});
	}

	/**
	 * Check device authentication
	 * @param listener {@link CallResultListener} to know the result of this operation
	 * @param deviceUuid : The value indicate device unique ID.
	 */
	public void checkDeviceAuthentication(final CallResultListener<Void> listener, final String deviceUuid) {
		if (listener == null) {
			MLog.e("No listener for check authentication");
			return;
		}

		enqueRequest(new Runnable() {
			@Override
			public void run() {
				DataCommunicator communicator = resourceFoundMap.getDataCommunicator("/security/auth");
				if (communicator == null) {
					MLog.e("Not found check device authentication");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (listener != null)
								listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"), null);
						}
					});
					return;
				}
				if (deviceUuid == null || deviceUuid.isEmpty()) {
					listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.BADREQUEST, "Invalid device uuid"), null);
					return;
				} else {
					Map<String, String> queryParams = new HashMap<>();
					OcRepresentation rep = new OcRepresentation();
					try {
						rep.setValue("device_uuid", deviceUuid);
					} catch (OcException e) {
						MLog.e(e);
						listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.toString()), null);
						return;
					}
					MLog.i("checkDeviceAuthentication");
					communicator.putData(rep, queryParams, new OcResource.OnPutListener() {
						@Override
						public void onPutCompleted(List<OcHeaderOption> list, final OcRepresentation ocRepresentation) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									try {
										int resultCode = (Integer) ocRepresentation.getValue("result");

										MLog.i("checkDeviceAuthentication result: " + resultCode);

										ErrorResponse response;
										if (ErrorResponse.ResponseType.convertFrom(resultCode).equals(ErrorResponse.ResponseType.SUCCESS)) {
											response = convertErrorResponse(ErrorResponse.ResponseType.SUCCESS);
										} else {
											response = convertErrorResponse(resultCode, "Failed to check");
										}
										// The outcome of the check travels in the message; the call itself is reported as successful
										emptyListenerResult(true, ErrorResponse.ResponseType.SUCCESS.getValue(), response.toString(), listener);
									} catch (final OcException e) {
										MLog.e(e);
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												emptyListenerResult(false, ErrorResponse.ResponseType.UNKNOWN.getValue(), e.getMessage(), listener);
											}
										});
										return;
									}
								}
							});
						}

						@Override
						public void onPutFailed(final Throwable throwable) {
							MLog.e(throwable);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									emptyListenerResult(false, ErrorResponse.ResponseType.UNKNOWN.getValue(), throwable.getMessage(), listener);
								}
							});

						}
					});

				}
			}
		});
	}

	/**
	 * Get network lock status
	 * @param listener {@link CallResultListener} to know the result of operation
     */
	public void getNetworkLockStatus(final CallResultListener<LockStatus> listener){
		enqueRequest(new Runnable() {
			@Override
			public void run() {
				DataCommunicator communicator = resourceFoundMap.getDataCommunicator("/system_connectivity/cellular_private");
				if(communicator == null){
					MLog.e("Not found resource on NetworkLockStatus");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"), null);
						}
					});
					return;
				}
				Map<String, String> queryParams = new HashMap<>();
				queryParams.put("network_lock", "");
				MLog.i("getNetworkLockStatus");

				communicator.getData(queryParams, new OcResource.OnGetListener() {
					@Override
					public void onGetCompleted(List<OcHeaderOption> list, final OcRepresentation ocRepresentation) {
						if(ocRepresentation == null){
							MLog.e("Data for lock status is null.");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, "Data for lock status is null."), null);
                                }
                            });

						}else{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									try{
										int resultCode = ocRepresentation.hasAttribute("result")? (Integer)ocRepresentation.getValue("result") : -1;
										if(ErrorResponse.ResponseType.convertFrom(resultCode).equals(ErrorResponse.ResponseType.SUCCESS)){
											MLog.i("getNetworkLockStatus with query result: " + resultCode);

                                            Object retVal = ocRepresentation.getValue("status");
                                            LockStatus status = LockStatus.NONE;
                                            if(retVal != null){
                                                MLog.d("retVal : " + retVal);
                                                status = LockStatus.convertFrom((String)retVal);
                                            }
                                            if(listener != null) listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), status);

										}else{
                                            MLog.w("Invalid result [resultCode] : " + resultCode);
                                            listener.onResponsed(convertErrorResponse(resultCode), null);
                                        }
									}catch (final OcException e){
										MLog.e(e);
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()), null);
											}
										});
									}
								}
							});
						}

					}

					@Override
					public void onGetFailed(final Throwable throwable) {
						MLog.e(throwable);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()), null);
                                    }
                                });
                            }
                        });

					}
				});
			}
		});
	}


    private ResourceFoundListener resourceFoundListener = new ResourceFoundListenerImpl();



    private void findDevice(String filter, String keyword, Connectivity.ConnectivityType type, ResourceConnectionListener resConnListener){
        // Map the requested connectivity to the matching IoTivity adapter; anything else uses the default
        EnumSet<OcConnectivityType> connectivityTypeSet = EnumSet.of(OcConnectivityType.CT_DEFAULT);
        switch (type){
            case BT:
                connectivityTypeSet = EnumSet.of(OcConnectivityType.CT_ADAPTER_RFCOMM_BTEDR);
                break;

            case IP:
                connectivityTypeSet = EnumSet.of(OcConnectivityType.CT_ADAPTER_IP);
                break;

            case BLE:
                connectivityTypeSet = EnumSet.of(OcConnectivityType.CT_ADAPTER_GATT_BTLE);
                break;

            default:
                break;
        }

        resourceConnectionListener = resConnListener;

        MLog.i("connectivityTypeSet: " + connectivityTypeSet);
        clientRoles.findResource(filter, keyword, connectivityTypeSet, resourceFoundListener);
    }



    private void getRoamingWithQuery(Map<String, String> queryParams) {
        DataCommunicator communicator = resourceFoundMap.getDataCommunicator("/system_connectivity/roaming");
        if (communicator == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MLog.e("Not found roaming resource");
                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                            listener.onRoamingDataReceived(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"), null);
                        }
                    }
                }
            });

            return;
        }
        communicator.getData(queryParams, new OcResource.OnGetListener() {
            @Override
            public void onGetCompleted(final List<OcHeaderOption> list, final OcRepresentation ocRepresentation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int resultCode;
                        try {
                            resultCode = ocRepresentation.hasAttribute("result") ? (Integer) ocRepresentation.getValue("result") : -1;
                            if (ErrorResponse.ResponseType.convertFrom(resultCode).equals(ErrorResponse.ResponseType.SUCCESS)) {
                                MLog.i("getRoaming with query result: " + resultCode);

                                Status roamingStatus = new Status();
                                if (ocRepresentation.hasAttribute("status")) {
                                    roamingStatus.setEnabled(ocRepresentation.getValue("status").equals("enable"));
                                }
                                Roaming roaming = new Roaming(roamingStatus);
                                if (!deviceManagingServiceListeners.isEmpty()) {
                                    for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                        listener.onRoamingDataReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), roaming);
                                    }
                                }
                            } else {
                                MLog.w("Invalid result [resultCode] : " + resultCode);
                                if (!deviceManagingServiceListeners.isEmpty()) {
                                    for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                        listener.onRoamingDataReceived(convertErrorResponse(resultCode), null);
                                    }
                                }
                            }
                        } catch (final OcException e) {
                            e.printStackTrace();
                            MLog.e(e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
											listener.onRoamingDataReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()), null);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onGetFailed(final Throwable throwable) {
                MLog.e(throwable);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
								listener.onRoamingDataReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()), null);
                            }
                        }
                    }
                });
            }
        });
    }
}
