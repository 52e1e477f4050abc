package com.rd.reson8.ui.login;

/**
 * One entry of assets/countryRegionCode.json (code, cnName, countryRegionCode). A header row of
 * NationalCodeActivity's list has only indexLetter set.
 */
public class CountryInfo {
    /**
     * Country code whose first letter groups the list, e.g. "CN".
     */
    private String code;
    private String cnName;
    /**
     * Telephone region code, e.g. 86.
     */
    private int countryRegionCode;
    private String indexLetter;

    public String getCode() {
        return code;
    }

    public String getCnName() {
        return cnName;
    }

    public int getCountryRegionCode() {
        return countryRegionCode;
    }

    public String getIndexLetter() {
        return indexLetter;
    }

    public void setIndexLetter(String indexLetter) {
        this.indexLetter = indexLetter;
    }
}
