// Stand-in for the Places SDK's AutocompleteActivityMode (see api/Places.java).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
