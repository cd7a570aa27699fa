package com.quaderix.plugshare.mobile.feature.debugoptions

import android.content.ClipData
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.tooling.preview.Preview
import com.quaderix.plugshare.mobile.designsystem.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * Stateless screen that never changes the flags itself. Each switch shows only the value passed
 * in, so it stays put unless the caller updates state from the matching callback.
 */
@Composable
private fun DebugOptionsScreen(
    jdPowerSurveyEnabled: Boolean,
    onJdPowerSurveyChange: (Boolean) -> Unit,
    addVehicleSearchEnabled: Boolean,
    onAddVehicleSearchChange: (Boolean) -> Unit,
    composeTripListEnabled: Boolean,
    onComposeTripListChange: (Boolean) -> Unit,
    onBackClick: () -> Unit,
    onAction1Click: () -> Unit,
    onAction2Click: () -> Unit,
    filtersString: () -> String,
) {
    // Plain remember, not rememberSaveable, so an open dialog is lost when the activity is
    // recreated.
    var showDialog by remember { mutableStateOf(false) }
    // The scope belongs to the screen, not the dialog. A copy coroutine is therefore not cancelled
    // when closing the dialog removes it from composition.
    val scope = rememberCoroutineScope()
    // Inner padding is also consumed as insets so nested content does not apply the bar's insets a
    // second time.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Debug Options") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                ),
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Button(
                onClick = {
                    showDialog = true
                }
            ) {
                Text("Map filters")
            }
            Button(
                onClick = onAction1Click
            ) {
                Text("Settings Screen")
            }

            Button(
                onClick = onAction2Click
            ) {
                Text("Report Issue Screen")
            }
            SwitchSetting(
                title = "JD Power - Request survey for all checkins",
                checked = jdPowerSurveyEnabled,
                onCheckedChange = onJdPowerSurveyChange
            )
            SwitchSetting(
                title = "Add Vehicle Search flow (isAddVehicleSearchEnabled)",
                checked = addVehicleSearchEnabled,
                onCheckedChange = onAddVehicleSearchChange
            )
            SwitchSetting(
                title = "Compose Trip List",
                checked = composeTripListEnabled,
                onCheckedChange = onComposeTripListChange
            )
        }
    }
    if (showDialog) {
        // The remember sits inside the if, so it is dropped when the dialog closes. Each opening
        // builds a fresh snapshot of the filters, and that text stays fixed while the dialog is
        // shown.
        val filtersText = remember { filtersString() } // avoid re-evaluating
        // Composition locals can only be read during composition, so the clipboard is captured
        // here for use inside the click handler.
        val clipboard = LocalClipboard.current
        // The filter text scrolls vertically so a long dump still fits the dialog.
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDialog = false
                    }
                ) {
                    Text("OK")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            // setClipEntry is a suspend call, so it runs in a coroutine. The
                            // dialog closes at once without waiting for the copy to finish.
                            clipboard.setClipEntry(
                                ClipEntry(
                                    ClipData.newPlainText("Map filters", filtersText)
                                )
                            )
                        }
                        showDialog = false
                    }
                ) {
                    Text("Copy")
                }
            },
            text = {
                Text(
                    text = filtersText,
                    modifier = Modifier.verticalScroll(rememberScrollState())
                )
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun DebugOptionsScreenPreview() {
    AppTheme {
        DebugOptionsScreen(
            jdPowerSurveyEnabled = true,
            onJdPowerSurveyChange = {},
            addVehicleSearchEnabled = false,
            onAddVehicleSearchChange = {},
            composeTripListEnabled = false,
            onComposeTripListChange = {},
            onBackClick = {},
            onAction1Click = {},
            onAction2Click = {},
            filtersString = { "EVsFilter(\n    isAvailable = true,\n    isCompatible = true,\n    isEnabled = true,\n    name = \"EV Charging Stations\"\n)" }
        )
    }
}

/**
 * Controlled switch: toggling only reports the requested value through onCheckedChange.
 */
@Composable
private fun SwitchSetting(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    ListItem(
        headlineContent = {
            Text(title)
        },
        trailingContent = {
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange
            )
        }
    )
}
