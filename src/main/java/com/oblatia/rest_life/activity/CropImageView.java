/*
 * Empty activity with no layout or behaviour of its own.
 */
package com.oblatia.rest_life.activity;

import androidx.appcompat.app.AppCompatActivity;

public class CropImageView extends AppCompatActivity {}
