/*
 * Holds the location found for one IP address as eight plain string fields, each with a getter and
 * setter, and a toString that prints all eight. No parsing or checking happens here, so latitude
 * and longitude stay as text.
 */
package br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT;

/**
 * LocationAHT.java --> Definicao da Classe.
 * 
 * Localizacao de um IP, preenchida por GeoLocalizacaoViaIpAHT; campos em branco quando o IP
 * nao e encontrado.
 */
public class LocationAHT {

	/**
	 * Every field starts as an empty string rather than null, so a lookup that fills nothing still
	 * yields blank getters and a printable toString. A setter can still store null.
	 */
	private String countryCode = "";
	private String countryName = "";
	private String region = "";
	private String regionName = "";
	private String city = "";
	private String postalCode = "";
	/**
	 * Coordinates are kept as strings exactly as given; a caller needing numbers must parse them
	 * and handle blanks.
	 */
	private String latitude = "";
	private String longitude = "";

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		// Joins every field into one line in declaration order; a field never set prints as
		// nothing after its equals sign.
		return "LocationAHT [countryCode=" + countryCode + ", countryName=" + countryName + ", region=" + region
				+ ", regionName=" + regionName + ", city=" + city + ", postalCode=" + postalCode + ", latitude="
				+ latitude + ", longitude=" + longitude + "]";
	}
}
