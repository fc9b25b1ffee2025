/*
 * Lets the user attach one picture to the report, either from the camera or from the gallery.
 * takePicture creates a file for the camera to write into and starts capture under request code 1.
 * pickPicture starts a gallery pick under code 2, and onActivityResult loads the returned image
 * into the ImageView with Picasso. photoFile is saved in the instance state so a capture result
 * can still be read after recreation. A stored report image is shown when the view is built, and
 * the empty box when there is none.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.nortavio.simapp.dialogs.ErrorDialogFragment;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportPhotoFragment extends LocationPermissionFragment {

    @Bind(R.id.photo_empty_box)
    View emptyBox;
    @Bind(R.id.photo_box)
    ImageView photo;
    @Bind(R.id.photo_btn_camera)
    View cameraBtn;
    @Bind(R.id.photo_btn_gallery)
    View galleryBtn;

    /**
     * The file the camera writes to; set by takePicture and read on the capture result and by
     * addPictureToGallery.
     */
    File photoFile;

    public ReportPhotoFragment() {
    }

    /**
     * Creates a new instance of this fragment with an empty arguments bundle.
     *
     * @return A new instance of fragment ReportPhotoFragment.
     */
    public static ReportPhotoFragment newInstance() {
        ReportPhotoFragment fragment = new ReportPhotoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reporting_photo, container, false);
        ButterKnife.bind(this, view);
        // The file the camera writes to outlives a recreation while the camera app is in front.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }

        cameraBtn.setOnClickListener(new TakePictureClickListener(this));
        galleryBtn.setOnClickListener(new PickPictureClickListener(this));


        // A report image is shown only when its Uri is non-null and its string form is non-empty;
        // in every other case the empty box is made visible.
        Uri uri = (getTempReport() == null) ? null : getTempReport().imageUri;

        if (uri != null  && uri.toString().length() > 0) {
            RequestCreator creator = Picasso.with(getActivity()).load(uri);
            creator.fit();
            // The image is fitted and center-cropped into the ImageView; load failures go to
            // PhotoUriErrorCallback with the same Uri.
            creator.centerCrop().into(photo, new PhotoUriErrorCallback(this, uri));
        } else {
            emptyBox.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // 1: camera capture, 2: gallery pick
            if (requestCode == 1) {
                // image captured and saved to photoFile passed in the Intent
                Uri uri = Uri.fromFile(photoFile);

                // The view may already be destroyed when a result arrives; the result is then not
                // loaded.
                if (photo != null) {
                    Picasso picasso = Picasso.with(getActivity());

                    RequestCreator creator = picasso.load(uri);
                    creator.fit();
                    creator.centerCrop().into(photo, new CameraPhotoCallback(this, uri));
                }
            } else if (requestCode == 2 && data != null) {
                Uri uri = data.getData();

                if (photo != null) {
                    Picasso picasso = Picasso.with(getActivity());
                    RequestCreator creator = picasso.load(uri);
                    creator.fit();
                    creator.centerCrop().into(photo, new GalleryPhotoCallback(this, uri));
                }
            }
        }
    }

    /**
     * Removes any earlier dialog tagged "dialog" before showing the new one, so only one is up at
     * a time; the transaction is put on the back stack.
     */
    final void showErrorDialog(int resourceId) {
        android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(resourceId);
        dialog.show(transaction, "dialog");
    }

    final void takePicture() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                Context context = getActivity();
                // The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp in the device locale, then
                // random digits and ".jpg", all in the app's external pictures folder.
                photoFile = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                        context.getResources().getConfiguration().locale).format(new Date()) + "_", ".jpg",
                        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            } catch (IOException e) {
                // photoFile is left unchanged and checked below
            }
            // If creation fails, a photoFile from an earlier capture is reused; with none, the
            // error dialog is shown.
            if (photoFile != null) {
                // "output" is the capture extra that tells the camera where to write the full-size
                // image; request code 1 matches the capture branch of onActivityResult.
                intent.putExtra("output", Uri.fromFile(photoFile));
                getActivity().startActivityForResult(intent, 1);
            } else {
                showErrorDialog(R.string.photo_message_unable_to_save_picture);
            }
        } else {
            showErrorDialog(R.string.photo_message_unable_to_take_picture);
        }
    }

    final void pickPicture() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Request code 2 matches the gallery branch of onActivityResult.
            getActivity().startActivityForResult(intent, 2);
        } else {
            showErrorDialog(R.string.photo_message_unable_to_gallery_picture);
        }
    }

    /**
     * Asks the media scanner to add the photo the camera wrote to photoFile, so it shows up in the
     * gallery.
     */
    final void addPictureToGallery() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // photoFile must be set by an earlier takePicture before this runs.
        intent.setData(Uri.fromFile(photoFile));
        getActivity().sendBroadcast(intent);
    }
}
