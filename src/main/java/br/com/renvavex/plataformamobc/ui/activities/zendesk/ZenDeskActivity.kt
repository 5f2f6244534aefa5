/*
 * Declares an empty activity that inherits all its behaviour from AppCompatActivity.
 */
package br.com.renvavex.plataformamobc.ui.activities.zendesk

import androidx.appcompat.app.AppCompatActivity

class ZenDeskActivity : AppCompatActivity()
