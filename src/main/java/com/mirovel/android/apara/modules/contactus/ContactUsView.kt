/*
 * Marks the contact screen as a MessageView without adding methods of its own.
 */
package com.mirovel.android.apara.modules.contactus

import app.base.ui.MessageView

interface ContactUsView : MessageView
