/*
 * Serves as the controller factory for one gateway type and two device models, building a
 * PaymentGateway only after the credential map passes validateConfiguration. Because create
 * validates first, a missing key throws IllegalArgumentException before any controller exists.
 */
package payment.gateway;

import app.payment.DeviceModel;

import com.norvivan.payments.library.domain.GatewayConfiguration;

import java.util.Map;

import errors.GatewayException;
import gateway.GatewayController;
import gateway.GatewayControllerFactory;
import gateway.GatewayResponseListener;
import gateway.GatewayType;

/**
 * Creates Portico gateways after checking that the configuration carries the required credentials.
 *
 */
public class ConfiguredGatewayProvider implements GatewayControllerFactory {

	/**
	 * Ensure that all required configuration properties are set
	 * @param configuration
	 */
	private void validateConfiguration(GatewayConfiguration configuration){
		Map<String, String> creds = configuration.getCredentials();
		
		// A null or empty map fails here, so the key checks below never run against a null map.
		if(creds == null || creds.isEmpty()){
				throw new IllegalArgumentException("Invalid Configuration. Credentials are not provided but are required.");
		}if(!creds.containsKey("user_name")){
			throw new IllegalArgumentException("Invalid configuration. Username is missing but required.");
		}if(!creds.containsKey("password")){
			throw new IllegalArgumentException("Invalid configuration. Password is missing but required.");
		}if(!creds.containsKey("site_id")){
			throw new IllegalArgumentException("Invalid configuration. Site id is missing but required.");
		}if(!creds.containsKey("license_id")){
			throw new IllegalArgumentException("Invalid configuration. License id is missing but required.");
		}if(!creds.containsKey("terminal_id")){
			// The terminal_id key is reported as the device id in this message.
			throw new IllegalArgumentException("Invalid configuration. Device id is missing but required.");
		}
	}
	
	@Override
	public DeviceModel[] getSupportedTerminalTypes() {
		return new DeviceModel[] {DeviceModel.BBPOS_C2X, DeviceModel.INGENICO_MOBY_5500};
	}

	@Override
	public GatewayController create(GatewayConfiguration configuration, GatewayResponseListener callback) throws GatewayException {
		validateConfiguration(configuration);
		
		return new PaymentGateway(configuration, callback);
	}

	@Override
	public GatewayType[] getSupportedGatewayTypes() {
		return new GatewayType[] {GatewayType.PORTICO};
	}
}
