/*
 * Carries out the game's platform requests on Android. Dialog and page requests are posted to the
 * launcher activity's UI thread; they show native dialogs or open outside pages. Service requests
 * start or stop the app's background services. Dialog text comes from the game's resource bundle,
 * and button handlers call back into the game through the rename action, exit or the caller's
 * reconnect callback. The timer and notification intents and the last notification schedule are
 * kept in fields, so stop and reset calls can reuse what the matching start call recorded. After
 * releaseReference clears activity and game, any call that reaches them fails.
 */
package com.mitetro.testgame.onone.android;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.selnerel.myCard.MyCardPaymentActivity;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.character.npc.John;

import platformAPI.ConfirmInterface;
import platformAPI.MixFuncUtil;

import server.SendActionHandler;

import tool.GeneralTool;

import uiObject.menu.npcMenu.NpcMessageMenu;

public class AndroidMixFuncUtil implements MixFuncUtil {
    /**
     * Intents of the last started timer and notification services, kept so the stop methods can
     * name the running service; null when none is recorded.
     */
    private Intent timerServiceIntent = null, notificationServiceIntent = null;
    private AndroidLauncher activity;
    private LordaTec game;

    /**
     * Last schedule that actually started the notification service. resetNotificationService
     * replays it, and resetNotiData clears the times to turn that replay into a no-op.
     */
    private long[] bufferTimes = null;
    private String[] bufferNotiMessages = null;

    public AndroidMixFuncUtil(AndroidLauncher activity, LordaTec game) {
        this.activity = activity;
        this.game = game;
    }

    @Override
    public void postAction(Runnable runnable) {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it, so a caller on the game thread cannot assume it has finished on return.
        activity.runOnUiThread(runnable);
    }

    @Override
    public void releaseReference() {
        // After this, any call that dereferences activity or game throws NullPointerException, so
        // it must be the last call made on this object.
        activity = null;
        game = null;
    }

    @Override
    public void directToFacebookPage() {

        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplegame")));
            }
        });
    }

    @Override
    public void downloadMyCardVerion() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Opens the download link and then asks the game to exit, in that order, within
                // one UI-thread task.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://downloads.example/ExampleApp.apk")));
                game.ExitApplication();
            }
        });
    }

    @Override
    public void showInputFarmNameDialog(final John john) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The dialog is not cancelable, so the confirm button is the only way to close it,
                // and closing it always runs the rename path.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final EditText input = new EditText(activity);

                InputFilter[] filterArray = new InputFilter[1];
                // LengthFilter stops typing or pasting past 24 characters; onClick still cuts to
                // 24 as a second guard.
                filterArray[0] = new InputFilter.LengthFilter(24);
                input.setFilters(filterArray);

                // setText runs before the TextWatcher is attached, so the prefill does not fire
                // onTextChanged while the dialog has no buttons yet.
                input.setText(game.getGameSystemDataHolder().getPlayerInformationHolder().getFarmName());

                builder.setView(input)
                        .setTitle(
                                game.getResourceBundleHandler().getString("ui.farmNameInput")).setCancelable(false)
                        .setPositiveButton(game.getResourceBundleHandler().getString("normalPhase.confirm"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // A non-null john gets its follow-up before the name is
                                        // saved: the NPC message is shown, the touch listener
                                        // fires once and is cleared, NPC 0 is removed and john
                                        // moves to state 2.
                                        if (john != null) {
                                            NpcMessageMenu npcMessageMenu = game.getUiCreater().getNpcMessageMenu();
                                            npcMessageMenu.setMessage(1, game.getResourceBundleHandler().getString("tutorial.naming.big.dickey.end"));
                                            npcMessageMenu.open();

                                            // The callback runs before the listener is cleared, so
                                            // it fires once per confirm and a later confirm finds
                                            // null.
                                            if (john.getTouchListener() != null) {
                                                john.getTouchListener().callback();
                                                john.setTouchListener(null);
                                            }

                                            game.getNpcManager().disapperNpc(0);
                                            john.setState(2);
                                        }

                                        String text = input.getText().toString();
                                        String newName = "";
                                        // Empty input leaves newName as the empty string. The
                                        // button is hidden then, but if confirm is reached anyway
                                        // the empty name is still sent and stored.
                                        if (text == null || text.equals("")) {

                                        } else {
                                            // Line breaks are removed before the length cut, e.g.
                                            // "Green\nAcres" becomes "GreenAcres", 10 characters,
                                            // and is kept whole.
                                            text = text.replaceAll("(\\r|\\n)", "");
                                            if (text.length() > 24) {
                                                newName = text.substring(0, 24);
                                            } else {
                                                newName = text;
                                            }
                                        }

                                        // trim runs after the cut, so "My Farm  " is saved as "My
                                        // Farm". The same trimmed string goes to the rename action
                                        // and to the local player record.
                                        newName = newName.trim();
                                        game.getActionHandler().insertRenameAction(newName);
                                        game.getGameSystemDataHolder().getPlayerInformationHolder().setFarmName(newName);

                                    }
                                });
                // The dialog's buttons exist only after show(), which is why the initial button
                // visibility is set further down.
                final AlertDialog dialog = builder.create();

                // The confirm button is only shown while a name has been entered
                input.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {

                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // BUTTON1 is the positive (confirm) button. It is hidden rather than
                        // disabled, and INVISIBLE keeps its space so the layout does not shift.
                        if (input.getText().toString() == null
                                || input.getText().toString().equals("")) {
                            dialog.getButton(AlertDialog.BUTTON1).setVisibility(View.INVISIBLE);

                        } else {
                            dialog.getButton(AlertDialog.BUTTON1).setVisibility(View.VISIBLE);
                        }
                    }
                });

                dialog.show();

                // Sets the initial state: with no prefilled name the watcher has not run, so the
                // confirm button is hidden here, once show() has created it.
                if (input.getText().toString().equals("")) {
                    dialog.getButton(AlertDialog.BUTTON1).setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @Override
    public void askLeaveRating() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog alert = new AlertDialog.Builder(activity)
                        .setTitle(game.getResourceBundleHandler().getString("normalPhase.farmName"))
                        .setMessage(game.getResourceBundleHandler().getString("normalPhase.storeRating"))
                        .setCancelable(false)
                        .setPositiveButton(game.getResourceBundleHandler().getString("normalPhase.ok"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // cancel() also fires the OnCancelListener below, so the
                                        // log line appears after either button, even though back
                                        // or outside touch cannot close the dialog.
                                        dialog.cancel();

                                        String packageName = GameSetting.packageName;

                                        // STORE 1 or 2 try the market: scheme first and fall back
                                        // to the web listing when no app handles it. STORE 0 opens
                                        // a web link. Any other value only closes the dialog.
                                        if (GameSetting.STORE == 1 || GameSetting.STORE == 2) {
                                            try {
                                                activity.startActivity(new Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id=" + packageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                activity.startActivity(new Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                                                + packageName)));
                                            }

                                        } else if (GameSetting.STORE == 0) {
                                            activity.startActivity(new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="
                                                            + packageName)));
                                        }

                                    }
                                })
                        .setNegativeButton(game.getResourceBundleHandler().getString("normalPhase.later"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface arg0) {
                                GeneralTool.println("Native dialog canceled!");
                            }
                        })
                        .create();
                alert.show();
            }
        });
    }

    @Override
    public void networkConfirm(final ConfirmInterface confirmInterface, final int errorCode, final String errorMessage) {
        // Code 100 gets a single update button that opens the store and then exits. Every other
        // code gets reconnect or exit.
        if ((errorCode == 100)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog alert = new AlertDialog.Builder(activity)
                            .setTitle(game.getResourceBundleHandler().getString("normalPhase.farmName"))
                            .setMessage(errorMessage)
                            .setCancelable(false)
                            .setPositiveButton(game.getResourceBundleHandler().getString("normalPhase.update"),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.cancel();

                                            if (GameSetting.STORE == 1) {

                                                // An empty redirect package name goes straight to
                                                // the web URL; otherwise the market: link is tried,
                                                // with the same URL as fallback.
                                                if (!GameSetting.google_redirectPackageName
                                                        .equals("")) {
                                                    try {
                                                        activity.startActivity(new Intent(
                                                                Intent.ACTION_VIEW,
                                                                Uri.parse("market://details?id="
                                                                        + GameSetting.google_redirectPackageName)));
                                                    } catch (ActivityNotFoundException anfe) {
                                                        activity.startActivity(new Intent(
                                                                Intent.ACTION_VIEW,
                                                                Uri.parse(GameSetting.google_app_redirect_url)));
                                                    }
                                                } else {
                                                    activity.startActivity(new Intent(
                                                            Intent.ACTION_VIEW,
                                                            Uri.parse(GameSetting.google_app_redirect_url)));
                                                }
                                            } else if (GameSetting.STORE == 0) {
                                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                                        .parse(GameSetting.amazon_app_redirect_url)));

                                            } else if (GameSetting.STORE == 2) {
                                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                                        .parse(GameSetting.mycard_app_redirect_url)));
                                            }

                                            // Exit is requested whatever STORE holds, even when no
                                            // branch opened a page.
                                            game.ExitApplication();
                                        }
                                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface arg0) {
                                            GeneralTool.println("Native dialog canceled!");
                                        }
                                    })
                            .create();
                    alert.show();
                }
            });

        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog alert = new AlertDialog.Builder(activity)
                            .setTitle(game.getResourceBundleHandler().getString("normalPhase.farmName"))
                            .setMessage(errorMessage)
                            .setCancelable(false)
                            .setPositiveButton(game.getResourceBundleHandler().getString("normalPhase.reconnect"),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.cancel();

                                            // The retry is handed back to the caller's
                                            // ConfirmInterface on the UI thread, after the dialog
                                            // is closed.
                                            confirmInterface.confirm();
                                        }
                                    })
                            .setNegativeButton(game.getResourceBundleHandler().getString("normalPhase.exit"),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.cancel();
                                            game.ExitApplication();
                                        }
                                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface arg0) {
                                            GeneralTool.println("Native dialog canceled!");
                                        }
                                    }).create();
                    alert.show();
                }
            });
        }
    }

    @Override
    public void confirmMigrate(final ConfirmInterface confirmInterface) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // No dialog is shown; the confirmation runs straight away on the UI thread.
                confirmInterface.confirm();
            }
        });

    }

    @Override
    public void showFBIDNotSameMessgae() {

        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Logout is called before the dialog is built, so it happens however the player
                // answers.
                game.getFacebookUtil().logout();

                new AlertDialog.Builder(activity)
                        .setTitle(game.getResourceBundleHandler().getString("normalPhase.farmName"))
                        .setMessage(game.getResourceBundleHandler().getString("ui.farm.facebook.account.change"))
                        .setCancelable(false)
                        .setPositiveButton(game.getResourceBundleHandler().getString("normalPhase.confirm"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                                    @Override
                                    public void onCancel(DialogInterface arg0) {
                                        GeneralTool.println("Native dialog canceled!");
                                    }
                                }).create().show();
            }
        });
    }

    @Override
    public void openMyCardActivity(final String type, final int userLevel) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                int hasBonusEvent = 0;
                // hasBonusEvent is 1 only while the game clock reads earlier than the fixed
                // millisecond cutoff, else 0; it is passed on as an int extra.
                long currentTime = LordaTec.currentTimeMillis();
                if (currentTime < 1409673540000L)
                    hasBonusEvent = 1;

                Intent intent = new Intent(activity, MyCardPaymentActivity.class);
                intent.putExtra("userId", GameSetting.user_id);
                intent.putExtra("type", type);
                intent.putExtra("userLevel", userLevel);
                intent.putExtra("hasBonusEvent", hasBonusEvent);
                intent.putExtra("versionCode", GameSetting.versionCode);

                // The payment result returns through the activity's onActivityResult with request
                // code 1997.
                activity.startActivityForResult(intent, 1997);
            }
        });
    }

    @Override
    public void startTimerService() {
        // The intent is kept so stopTimerService can stop this service. Stopping before starting
        // makes a repeat call begin the service anew instead of sending a second start to a
        // running one.
        timerServiceIntent = new Intent(activity.getApplicationContext(), TimerService.class);
        activity.stopService(timerServiceIntent);
        activity.startService(timerServiceIntent);
    }

    @Override
    public void stopTimerService() {

        // Does nothing if startTimerService never ran or the service was already stopped through
        // this method.
        if (timerServiceIntent != null) {
            activity.stopService(timerServiceIntent);
            timerServiceIntent = null;
        }
    }

    @Override
    public void startActionService() {
        Intent actionServiceIntent = new Intent(activity.getApplicationContext(), ActionService.class);
        // The extra tells the service who started it. stopActionService does not need the extra,
        // because stopService matches by component, not by extras.
        actionServiceIntent.putExtra("caller", "game");
        activity.stopService(actionServiceIntent);
        activity.startService(actionServiceIntent);
    }

    @Override
    public void stopActionService() {
        Intent actionServiceIntent = new Intent(activity.getApplicationContext(), ActionService.class);
        activity.stopService(actionServiceIntent);
    }

    @Override
    public boolean isActionServiceCreated() {
        // This and the next two methods use static state on ActionService, so they work even
        // before startActionService has run.
        return ActionService.isServiceCreated();
    }

    @Override
    public void resetActionServiceSharedInstance() {
        ActionService.resetSharedInstance();
    }

    @Override
    public void setActionServiceSendActionHandler(SendActionHandler sendActionHandler) {
        ActionService.setSendActionHandler(sendActionHandler);
    }

    @Override
    public void startNotificationService(long serverTime, long[] times, String[] messages) {
        // A null schedule does nothing and leaves the buffer and any running service as they were.
        if (times == null) return;

        boolean needToStart = false;
        // The service starts only if at least one end time is nonzero. For example, {0, 0} does
        // nothing, and {0, 5000} starts it with both entries.
        for (int i = 0; i < times.length; i++) {
            if (times[i] != 0) {
                needToStart = true;
            }
        }
        if (needToStart) {
            // The arrays are stored as given, without copying, so later changes to the caller's
            // arrays show up in a replay.
            bufferTimes = times;
            bufferNotiMessages = messages;
            notificationServiceIntent = new Intent(activity.getApplicationContext(), NotificationService.class);
            notificationServiceIntent.putExtra("serverTime", serverTime);
            notificationServiceIntent.putExtra("endTimes", times);
            notificationServiceIntent.putExtra("messages", messages);
            // Stop then start makes the service begin again from these extras.
            activity.stopService(notificationServiceIntent);
            activity.startService(notificationServiceIntent);
        }
    }

    @Override
    public void stopNotificationService() {
        // A fresh intent names the service by component, so stopping works even when no start was
        // recorded on this instance. The field ends up null.
        notificationServiceIntent = new Intent(activity.getApplicationContext(), NotificationService.class);

        if (notificationServiceIntent != null) {
            activity.stopService(notificationServiceIntent);
            notificationServiceIntent = null;
        }
    }

    @Override
    public void resetNotiData() {
        // Only the times are cleared. That alone makes resetNotificationService return at its null
        // check, while the messages stay buffered.
        bufferTimes = null;
    }

    @Override
    public void resetNotificationService() {
        // Replays the buffered schedule with the current game time as serverTime. With no buffer,
        // because nothing started or resetNotiData ran, it does nothing.
        startNotificationService(LordaTec.currentTimeMillis(), bufferTimes, bufferNotiMessages);
    }

    @Override
    public boolean isNeedReconnectAfterPause() {
        // Always false on this platform.
        return false;
    }

    @Override
    public boolean checkCanPlay() {
        // Below SDK 9 this returns false at once. The exit dialog is posted to the UI thread and
        // may appear after the caller has acted on the result; its button finishes the activity.
        if (Build.VERSION.SDK_INT < 9) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog alert = new AlertDialog.Builder(activity)
                            .setTitle("Let's Farm")
                            .setMessage("Android version must be 2.3 above")
                            .setCancelable(false)
                            .setPositiveButton("Exit",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {

                                            activity.finish();
                                        }
                                    }).create();
                    alert.show();
                }
            });
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        // activeNetwork is null when no network is active, which gives false. A network that is
        // still connecting already counts as available.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }
}
