/*
 * Gson model of the country code endpoint: a result object holding country_code, sub_name, country
 * and city_name. IpResult treats two results as equal when any one of those four fields matches,
 * ignoring case.
 */
package free.music.lite.offline.music.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IpModel implements Serializable {

    @SerializedName("result")
    private IpResult result;

    /**
     * As a non-static inner class, each IpResult instance is bound to an enclosing IpModel.
     */
    public class IpResult {

        @SerializedName("country_code")

        private String countryCode;
        @SerializedName("sub_name")

        private String subName;
        @SerializedName("country")

        private String country;
        @SerializedName("city_name")

        private String cityName;

        public String getCountryCode() {
            return countryCode;
        }

        public String getSubName() {
            return subName;
        }

        public String getCountry() {
            return country;
        }

        public String getCityName() {
            return cityName;
        }

        /**
         * Equality is loose: a.equals(b) is true when any non-null field of a matches b's field,
         * ignoring case. For example, {country "US", city "Austin"} equals {country "us", city
         * "Boston"} through country. Null fields on this side are skipped, and a null counterpart
         * never matches.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }

            if (!(obj instanceof IpResult)) {
                return false;
            }

            IpResult other = (IpResult) obj;
            if ((cityName != null && cityName.equalsIgnoreCase(other.getCityName())) || (subName != null &&
                    subName.equalsIgnoreCase(other.getSubName()))
                    || (country != null && country.equalsIgnoreCase(other.getCountry()))
                    || (countryCode != null && countryCode.equalsIgnoreCase(other.getCountryCode()))) {
                return true;
            }

            // If no field matches, Object identity decides, so only the same instance still
            // compares equal.
            return super.equals(obj);
        }

        /**
         * Prints only the country code and leaves the other three fields out.
         */
        @Override
        public String toString() {
            return "IP{" + "countryCode='" + countryCode + '\'' + '}';
        }
    }

    public IpResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "IPModel{" + "result=" + result + '}';
    }
}
