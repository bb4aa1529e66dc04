/*
 * Holds a fixed, process-wide set of image categories, each with a list of image URLs and a
 * display name per URL derived from the category label. The static initializer builds every
 * category, and each constructor call adds itself to the shared registry map, so loading the class
 * is what fills the registry. Callers then use forKey or getKeys to look up one category, or pass
 * a comma-separated key string to urlsFor and namesFor to get flat lists. Because both list
 * methods walk keys and arrays in the same order, the URL list and the name list from the same
 * input line up index by index.
 */
package com.belsalor.wallpapers.photos.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A collection of remote image URLs, each with a name.
 * A category has a key, ex: "beach", and label, "Beach".
 *
 */
public class PhotoCategory {

  /**
   * Returns the registry's live key view rather than a copy, so removing a key through it also
   * drops that category from later lookups. Iteration follows HashMap order, not the order in
   * which categories are declared below.
   */
  public static Set getKeys() {
    return registry.keySet();
  }

  /**
   * Exact, case-sensitive map lookup with no trimming; an unknown key yields null. The cast is
   * needed because the registry is a raw Map.
   */
  public static PhotoCategory forKey(String k) {
    return (PhotoCategory) registry.get(k);
  }

  /** Given comma-separated category keys, returns the image URLs of those categories; unknown keys are skipped. */
  public static ArrayList urlsFor(String modifierStr) {
    // A fresh list is built on each call, so the caller may change it freely without touching any
    // category's arrays.
    ArrayList urlList = new ArrayList();
    // Splitting does not trim, so "beach, sunset" yields " sunset", which matches no key and is
    // skipped. An empty string gives one empty key, which also matches nothing, so the result is
    // an empty list. A null argument throws NullPointerException here.
    String[] keysArray = modifierStr.split(",");
    // Keys are processed left to right and are not de-duplicated. For example, "beach,food" gives
    // the 15 beach URLs followed by the 13 food URLs (28 entries), and "beach,beach" gives the
    // beach URLs twice.
    for (String key : keysArray) {
      PhotoCategory cat = forKey(key);
      if (cat != null) {
        // Every URL is copied in array order so that the position of a URL here matches the
        // position of its name in namesFor for the same input string.
        String[] catUrls = cat.getUrls();
        for (String one : catUrls) {
          urlList.add(one);
        }
      }
    }
    return urlList;
  }

  /** Given comma-separated category keys, returns the image names of those categories; unknown keys are skipped. */
  public static ArrayList namesFor(String modifierStr) {
    // Walks the keys exactly as urlsFor does, so for the same input string, element i of this list
    // names element i of that list. For example, "birds,flowers" gives Birds_0 to Birds_6 followed
    // by Flowers_0 to Flowers_2 (10 entries).
    ArrayList nameList = new ArrayList();
    String[] keysArray = modifierStr.split(",");
    for (String key : keysArray) {
      PhotoCategory cat = forKey(key);
      if (cat != null) {
        // The names come from the precomputed array, so they reflect the label and the position
        // within the category, not the input string.
        String[] catNames = cat.getNames();
        for (String one : catNames) {
          nameList.add(one);
        }
      }
    }
    return nameList;
  }

  /**
   * Maps category key to PhotoCategory. This initializer must stay above the static block, because
   * static initializers run in textual order; if the block ran first, the constructor's put would
   * hit a null registry.
   */
  private static Map registry = new HashMap();

  private String key;
  private String label;
  /**
   * urls and names are parallel arrays of equal length: names[i] is the display name for urls[i].
   */
  private String[] urls;
  private String[] names;

  /**
   * Make a new PhotoCategory for the specified category key with specified label.
   * Images titles are formatted based on label.
   */
  private PhotoCategory(String key, String label, String... searchUrls) {
    this.key = key;
    this.label = label;
    // Stores the varargs array itself, so the array returned by getUrls is the one passed in here.
    this.urls = searchUrls;
    // Sized from urls so the two arrays stay parallel; a category built with no URLs gets two
    // empty arrays.
    this.names = new String[urls.length];

    // names are: Beach_0, Beach_1, ...
    for (int i = 0; i < names.length; i++) {
      // Uses the label rather than the key, so key "old-cars" with label "Classic cars" gives
      // "Classic cars_0", "Classic cars_1", and so on. Indexes start at 0 and restart for each
      // category.
      names[i] = String.format("%s_%d", label, i);
    }

    // Registration is the only thing that makes a category reachable, which is why the static
    // block discards the new instances. A later category with the same key would replace the
    // earlier one in the map.
    registry.put(key, this);
  }

  /**
   * The label is the prefix used when the image names are generated.
   */
  public String getLabel() {
    return label;
  }

  /**
   * Returns the internal array, so writing into it changes the URLs that every later caller sees.
   */
  public String[] getUrls() {
    return urls;
  }

  /**
   * Also the internal array; its length always equals that of getUrls.
   */
  public String[] getNames() {
    return names;
  }

  static {
    // Each constructor call below registers one category as a side effect. Beach has 15 URLs, so
    // its names run from Beach_0 to Beach_14.
    new PhotoCategory("beach", "Beach",
            "http://lh4.ggpht.com/_b4HGbSHPMUU/SewgIyl4PTI/AAAAAAAAIGo/Y3qTyIzCfCE/s800/IMG_1332.JPG",
            "http://lh3.ggpht.com/_mZlQ7oiUEEE/SdX54Qho1vI/AAAAAAAABeU/SjnHeFVFT5M/s800/2carribeans%20221.jpg",
            "http://ebpartners.us/Stock%20Photos/_w/Beack%20700k_JPG.jpg",
            "http://lh3.ggpht.com/_1hUoVxmiFHE/SPg_AIOOcVI/AAAAAAAAB2Y/UVROY9E2YfE/s912/DSC00484.JPG",
            "http://photos.example/pics/beach7.jpg",
            "http://lh4.ggpht.com/_J9b8DLfvkwY/S4GkErXo9UI/AAAAAAAACAE/9-mFsf8W70k/s912/2009-03-29_14-07-37.jpg",
            "http://lh5.ggpht.com/_gRJzHG_9zGk/SHY8zwrDzII/AAAAAAAABc8/QUc7RGJCs0Y/L1020036.jpg",
            "http://lh5.ggpht.com/__xIxG4nbLcQ/SK9U01l6tBI/AAAAAAAAF_U/NN6teAgN-L0/s800/beach-1024%20%2882%29.jpg",
            "http://lh4.ggpht.com/_qvCl2efjxy0/R7reHvt_g1I/AAAAAAAAA54/nv1ty_z6fzk/s912/DSC_1067.JPG",
            "http://lh6.ggpht.com/_jRFapnaiOTE/SdNjyAMmSFI/AAAAAAAAAK4/hxCVAeBxXkg/albumPICASA%20%2812%29.JPG",
            "http://lh4.ggpht.com/_mZlQ7oiUEEE/SdX61OZ6ajI/AAAAAAAAAqo/Bdgcf2cYzRE/s800/2carribeans%20226.jpg",
            "http://lh6.ggpht.com/_XRu_G3WKARY/SeC9JYX8nqI/AAAAAAAAAVM/8QDTqNEujH8/s912/DR%20-%20Bacardi%20Island.%40.1300x500.jpg",
            "http://lh5.ggpht.com/_6gQRZ8Ppnz4/R5I0QdEtg-I/AAAAAAAABT4/J7cTdwbhSLA/s800/P1050355.JPG",
            "http://lh4.ggpht.com/_zwJLiA1rycg/SUcvPHAMZhI/AAAAAAAABOE/MG7ldcFqSyI/s912/4-355.jpg",
            "http://lh6.ggpht.com/__xIxG4nbLcQ/SK9VHU_5ZiI/AAAAAAAAGBQ/E_cWkda6Woo/s800/beach-1024%20%2899%29.jpg");
    // Sunset has 25 URLs, named Sunset_0 to Sunset_24. Its first URL is the same as beach's first,
    // so urlsFor("beach,sunset") contains that URL twice, at positions 0 and 15, named Beach_0 and
    // Sunset_0.
    new PhotoCategory("sunset", "Sunset",
            "http://lh4.ggpht.com/_b4HGbSHPMUU/SewgIyl4PTI/AAAAAAAAIGo/Y3qTyIzCfCE/s800/IMG_1332.JPG",
            "http://lh6.ggpht.com/_yn5Wpzmkk9I/SkjVTGllcGI/AAAAAAAAB6c/wkYTPNV3p6M/s912/IMG_9531.jpg",
            "http://lh3.ggpht.com/_mnhM5H_l-g8/SZW-2cD8xLI/AAAAAAAAAXM/6HYvuMSy3xc/s912/463724204_01e1faa98b_o.jpg",
            "http://picasaweb.google.com/lh/view?q=beach&psc=G&filter=1#5397738635103181666",
            "http://lh5.ggpht.com/_B00yvIf-Lnk/S0yncV5jR6I/AAAAAAAAEIY/I8ik-NrMGZU/s912/photoveq.VP1%20972-523736823.jpg",
            "http://lh3.ggpht.com/_CuMFEz6E57w/SSebL-JonuI/AAAAAAAABsg/I2d-UV0rQTQ/s912/2008-11-15%20Manzanillo%20Sunrise%20001a.jpg",
            "http://lh5.ggpht.com/_C4jXvcPMbfI/SHaM8fRllVI/AAAAAAAABn0/kEOMQZjb90k/s800/PB240060%20copy.jpg",
            "http://lh6.ggpht.com/_RnxyLOs8CTA/R4wW4CFVpyI/AAAAAAAAB-Q/tWl0K0Qc6nQ/s912/DSC_3100.jpg",
            "http://lh5.ggpht.com/_76zbGhA6i3c/SZGtd6UwcpI/AAAAAAAAAkk/DfHgkWp2SGM/Two%20Surfers%20Walking%20Home.jpg",
            "http://lh3.ggpht.com/_8Dkv4MwLs3g/RS-nIiDVABI/AAAAAAAAAW8/ylU69NfzuB4/s800/DCP%20-%20025.10.jpg",
            "http://lh3.ggpht.com/_gqN_PyF9Nwo/SwZdPewXS1I/AAAAAAAAAMs/RYtY0qbdXSc/s800/IMG_0695.JPG",
            "http://lh4.ggpht.com/_E-nwdwY1NB4/SG_5xOIAGfI/AAAAAAAAFCQ/YlX3ChKk-ik/s800/P1040256.JPG",
            "http://lh3.ggpht.com/_cK7m2m_g_pU/SnDKmB3uUSI/AAAAAAAAZJ0/jKcpMvSxT-4/s912/sunset.jpg",
            "http://lh6.ggpht.com/_6N33fk4NR6w/R-OP1x3bE_I/AAAAAAAAAKk/mZqN1WnebJ8/lakesunset.JPG",
            "http://lh3.ggpht.com/_PUmKDSndoLY/SyJLfvpyLAI/AAAAAAAAAKs/AfE1ekpz0Wo/s912/free-wallpaper-south-gare-fishing-boats-night-sodium-flare.jpg",
            "http://lh5.ggpht.com/_WNYl77gz6y8/SD5fM_RvVdI/AAAAAAAANBc/Ny_yrO0mhrY/s800/IMG_6923.jpg",
            "http://lh6.ggpht.com/_48eVWyFja-o/SeoZqSUmWlI/AAAAAAAAAKg/OBDqh4NtHOE/s912/DSC_0272.JPG",
            "http://lh5.ggpht.com/_P4sK9z9l8R0/S4SWgemb3fI/AAAAAAAAHks/oYzNeXh0PCk/s912/FGHJ_065014.jpg",
            "http://lh5.ggpht.com/_l-q7_hE3QQE/SPrz1dedUWI/AAAAAAAAARc/pyIvLqyuKkY/s912/IMG_4450.JPG",
            "http://lh6.ggpht.com/_pqnQ7q2TI8Y/R4q35SOSTuI/AAAAAAAAAlA/oVzOnv2L1So/s800/DSC01092.JPG",
            "http://lh6.ggpht.com/_-NX4Z8v1JGY/SVAASCu5LiI/AAAAAAAAAYQ/6XIFLvsGE-U/s800/ellie%20silloutte%20best.jpg",
            "http://lh5.ggpht.com/_KSR5tDhQn84/S4KvCY6dA0I/AAAAAAAAPIM/rLUNIiiASIE/s912/DSC_0001.jpg",
            "http://lh4.ggpht.com/_vzhPGI5FL4s/RxvR4AQ8VZI/AAAAAAAADq4/37UjffnMFcQ/s800/300907_Dunk_Island_023.jpg",
            "http://lh4.ggpht.com/_1BDtmlgQHUU/SbcCJtnCtlI/AAAAAAAABPk/yaa1y_qCdHY/s800/IMG_1601.JPG",
            "http://lh3.ggpht.com/_1BDtmlgQHUU/SbcCGcoyk6I/AAAAAAAABPE/RufP9Teyo64/s800/2008%20565.jpg");

    // Animals has 15 URLs, named Animals_0 to Animals_14.
    new PhotoCategory("animals", "Animals",
            "http://lh6.ggpht.com/_Tp2uWSUeCzs/SWUDDfs_AWI/AAAAAAAABYo/As0RMln27aM/s912/P1040728.JPG",
            "http://lh3.ggpht.com/_AkUi3fcf-mM/SzR94FrCFrI/AAAAAAAAAH4/GWsc7ZL9AiE/s912/puppy-and-kitten.jpg",
            "http://lh3.ggpht.com/_sR3bPhUCkNc/SeA8i5x79rI/AAAAAAAAAK4/dcyURCd3WYg/s800/20.jpg",
            "http://lh6.ggpht.com/_IVyTkvsuTY0/R8QkEcyYh0I/AAAAAAAAACQ/a2gfRNwy_U0/koti_42.jpg",
            "http://lh4.ggpht.com/_HiB4KgNp-K8/SNZgF4YGEJI/AAAAAAAABJo/5zyYikSGnpg/04821df93694f210188566e485d21dff5e5d7b2360b4fd8ffbb3e70600e6ee217f60d1390741692876c02d75761a71c18dc94c95db6f5b1091e153a49b499ce60b0e6581af57ba215e2da9.jpg",
            "http://lh6.ggpht.com/_lLj6go_T1CQ/SUYGXvglRqI/AAAAAAAACNw/cG1z6U7JEMg/Red-Squirrel-1.-200806.jpg",
            "http://lh3.ggpht.com/_lLj6go_T1CQ/STQoILbSKvI/AAAAAAAAAXI/R4VogaFhXx8/Web900-Small-Copper.jpg",
            "http://lh6.ggpht.com/_2SrJnJMX0wA/S2G7m0b9GJI/AAAAAAAAAK0/yv2KALTKO04/s800/P8131725.JPG",
            "http://lh5.ggpht.com/_9m3pjBVuIrQ/SXzy1GzQxMI/AAAAAAAABIo/QVqvu2eBiT8/s912/IMG_2301.jpg",
            "http://lh6.ggpht.com/_6Ap93GAFSAs/SbPVq0wrYwI/AAAAAAAAeao/IXAZ2O0c2rQ/s800/IMG_0102.jpg",
            "http://lh3.ggpht.com/_bGcp1PymikE/S0G7Csaj_7I/AAAAAAAAESw/KtFVeVe8UHw/s912/XTI_1431.jpg",
            "http://lh4.ggpht.com/_OwwIGUmyQY8/TIhGbUbWFnI/AAAAAAAABec/K2PFpM0SO9s/s912/IMG_5416_L.JPG",
            "http://lh4.ggpht.com/_loGyjar4MMI/S-InLjcjPKI/AAAAAAAAB80/z351OCV5zik/s912/Jelly%20Fish%203.jpg",
            "http://lh3.ggpht.com/_zwJLiA1rycg/SUcqPflOfiI/AAAAAAAABC4/xIkTVfsR5e4/s912/4-196.jpg",
            "http://lh5.ggpht.com/_WNRSNRbTL1Y/ShHIC9ew3iI/AAAAAAAANS8/Nzk9mmqqJ2w/s800/1b1a571f40bf40ebabe7ccb57f7a3833.jpg");

    // Birds has 7 URLs, named Birds_0 to Birds_6.
    new PhotoCategory("birds", "Birds",
            "http://lh5.ggpht.com/_UOBoKazYh6g/SJeTH27GuPI/AAAAAAAAD-k/ddWFXJ-Ffyw/IMG_1014.jpg",
            "http://lh5.ggpht.com/_lLj6go_T1CQ/Sc88in9TRSI/AAAAAAAAN4I/zBqPtfhAPwE/s912/Delhi%20Barbet.Jpeg.jpg",
            "http://lh4.ggpht.com/_lLj6go_T1CQ/STQf00CgLaI/AAAAAAAAAS4/7v_0UIZLP3c/s800/Blog1000-Which-way-india-stn.jpg",
            "http://lh4.ggpht.com/_2QfGexN7DDQ/SqrAuA1dcNI/AAAAAAAAQtQ/EO2GaLtl6N4/s912/_DSC5435_edit.jpg",
            "http://lh3.ggpht.com/_lLj6go_T1CQ/STlSnKFVpYI/AAAAAAAAA6U/4o5zGzvU5E4/Doneblog-Eagle-Owl.jpg",
            "http://lh6.ggpht.com/_lLj6go_T1CQ/SdZWi3_cnWI/AAAAAAAAG7U/EauyZbhMQDk/s912/Verdite%20jpeg.jpg",
            "http://lh3.ggpht.com/_lLj6go_T1CQ/Sgl5zYyMkWI/AAAAAAAAH7k/8GuxwanuY1I/s912/Puffin%20Picasa-5.73mb.jpg");

    // Airplanes has 21 URLs, named Airplanes_0 to Airplanes_20.
    new PhotoCategory("airplanes", "Airplanes",
            "http://lh4.ggpht.com/_bkhZRJ4N-vQ/S3YXuMY5NAI/AAAAAAAAV0k/uUdUkneaDgg/s912/IMG_9410.JPG",
            "http://lh6.ggpht.com/_bkhZRJ4N-vQ/S0KMPvBJSFI/AAAAAAAAErY/2IC9vU3bvcU/s912/IMG_6814.JPG",
            "http://lh5.ggpht.com/_M0Y_y0dYF3Q/S3Y5sJOmIGI/AAAAAAAADEU/J574tyk0cRA/s912/DSC_1271.JPG",
            "http://lh3.ggpht.com/_cdBQkpSHBS8/SakRrhzbfdI/AAAAAAAAG90/9UYROnzj39g/s912/DSC_3300.jpg",
            "http://lh3.ggpht.com/_I6e3PcRDs8w/SN_vuXGu13I/AAAAAAAAAYY/10l9WP8QROU/s912/DSC_0444.JPG",
            "http://lh5.ggpht.com/_vu7m_ZOxM9o/R-AEd6NV0WI/AAAAAAAAUoE/IisJI0v0a_o/s912/P1020599-c.jpg",
            "http://lh6.ggpht.com/_cdBQkpSHBS8/SO5pXeOajSI/AAAAAAAACvg/07ekypTC10A/s912/DSC_3388.jpg",
            "http://lh6.ggpht.com/_vu7m_ZOxM9o/SLHl2x65YHI/AAAAAAAAfmc/tDijWOi8D6U/s912/DSC09763.JPG",
            "http://lh5.ggpht.com/_bkhZRJ4N-vQ/S2KXX-QvyJI/AAAAAAAAMnM/JVjgPP42odI/s912/IMG_6909.JPG",
            "http://lh5.ggpht.com/_gAfm79e_SM0/RguYAiMrS-I/AAAAAAAAAL8/7hGlSL5dbgU/s912/IMGP4768.JPG",
            "http://lh4.ggpht.com/_vYyPZb4KBDs/SWFP4zZHsrI/AAAAAAAACds/5fcm8RbpkV4/s912/Slika%2025%20%20-%20%20F-15%20Eagle.JPG",
            "http://lh3.ggpht.com/_Tk90hgPNPik/SSWxGPgZllI/AAAAAAAAATc/N7n5xGhpeQQ/s912/IMG_0753.JPG",
            "http://lh4.ggpht.com/_6haF0QVXAl8/RtsVkQRvJTI/AAAAAAAAABo/m71sarjhqEw/3.jpg",
            "http://lh4.ggpht.com/_Tdv9mkzi8UQ/Swwj_k1NprI/AAAAAAAABf8/U8SunjFEjJA/s912/_MG_0376.JPG",
            "http://lh6.ggpht.com/_Kbeb53n0tFU/SHE_tdu_etI/AAAAAAAACjg/V0yJlmHIrMI/172.JPG",
            "http://lh3.ggpht.com/_kzLo3ytxLqg/SOq9WmPyMfI/AAAAAAAAMaM/fVauOkeO8dU/s912/jet%20boom.jpg",
            "http://lh4.ggpht.com/_xvS1ClnnAq4/SoHKsAVuDPI/AAAAAAAAN1w/fKLJ81u_isM/s912/_MG_3577.JPG",
            "http://lh5.ggpht.com/_ugXVibaBBrc/SM35cWtWHGI/AAAAAAAABIg/sqsT5tMRMYg/s800/F35-015.JPG",
            "http://lh4.ggpht.com/__BJ5eY1fIXc/SJNFYeQzxEI/AAAAAAAAIEk/qJlNZpbE8WU/CRW_1451copy.jpg",
            "http://lh3.ggpht.com/_88LZf9Cuu0E/SxMtdz04ggI/AAAAAAAAB0o/wWvlBsL0Veo/s912/1.jpg",
            "http://lh5.ggpht.com/_Zvi1LWFuHRA/RlOpF9lWauI/AAAAAAAABKM/T62lGNvhNTU/s912/B-1B%20Lancer.jpg");

    // The key uses a hyphen while the label has a space, so the names are "Race cars_0" to "Race
    // cars_5". Callers must pass "race-cars" to urlsFor or namesFor.
    new PhotoCategory("race-cars", "Race cars",
            "http://lh6.ggpht.com/_FNZsyfYpnCU/SIzN01CSsvI/AAAAAAAAKZY/dS4RzweozqI/s912/08_WTCC_brands_336.JPG",
            "http://lh6.ggpht.com/_3gk2LkKl5H4/SIyExhVD-eI/AAAAAAAAHEE/VsrClSDnIek/s912/IMG_9205.JPG",
            "http://lh5.ggpht.com/_DbX1PkLqiv4/SGNbZFLFsFI/AAAAAAAABVw/oJ38K5BkSd0/s912/DSC01073.JPG",
            "http://lh4.ggpht.com/_3gk2LkKl5H4/SIyEXXF2GLI/AAAAAAAAG9w/5Gsp8IDRtYA/s912/IMG_9116.JPG",
            "http://lh3.ggpht.com/__4YfrujqyQo/SdGDgPa1j_I/AAAAAAAAAIY/oxmU5MxdyMY/s912/DSCF0138.jpg",
            "http://lh4.ggpht.com/_NCTKUEHu-jQ/RzpOn8V22nI/AAAAAAAABk0/j8u9Wz2354Q/Ferrari%20250%20Testa%20Rossa%2C.jpg");

    // The key and the label differ in wording here, so lookups use "old-cars" while the four names
    // read "Classic cars_0" to "Classic cars_3".
    new PhotoCategory("old-cars", "Classic cars",
            "http://lh4.ggpht.com/_pWZurGaqCmo/STjAXG3jYyI/AAAAAAAAJBU/3beMmNRgT6U/s912/IMG_3908.JPG",
            "http://lh5.ggpht.com/_pgQp-M614Mo/St_12C0RV8I/AAAAAAAAS54/XauvsuFWRiY/s912/20070624-114448.jpg",
            "http://lh3.ggpht.com/_Od3ABNlMHPI/SINd2iQJXiI/AAAAAAAAEsE/M3g3BUFxTA4/s800/None.jpg",
            "http://lh4.ggpht.com/_7ppXQ7laj2A/S22lM6YrMBI/AAAAAAAAJuk/mFIBORdiLYQ/DSC00015.JPG");

    // Food has 13 URLs, named Food_0 to Food_12. Its key is distinct from "food-deserts", so
    // asking for "food" does not include the desserts.
    new PhotoCategory("food", "Food",
            "http://lh3.ggpht.com/_F0q1T8Ux_jw/SzLWDkdCoKI/AAAAAAAAA_4/WJiGN1r3q34/s912/DSC_0348.jpg",
            "http://lh6.ggpht.com/_V7ASsPNBsPc/Sf87Eg_04CI/AAAAAAAAAak/VnX7gTFQCz0/DSC_0292.JPG",
            "http://lh5.ggpht.com/_hEbjIFblxuU/SSdnLtwPzJI/AAAAAAAAYc4/tLdjhf6R7VU/s800/131.JPG",
            "http://lh6.ggpht.com/_lCTO7aS2wCs/SSiyFc_I-PI/AAAAAAAACVk/M1mtNs7CRRY/s912/IMG_0555.jpg",
            "http://lh5.ggpht.com/_5Nyf6KrPS6o/R7097kPZcuI/AAAAAAAABo8/Ya5lF3hBbk8/s800/DSC07515.JPG",
            "http://lh6.ggpht.com/_nnTo5tkvjCM/SPgZK3-C6ZI/AAAAAAAAIpw/PExLYTw57eQ/iStock_000007380086Small.jpg",
            "http://lh6.ggpht.com/_uQyZQzUQF-s/ST4dFsj5rYI/AAAAAAAAAW0/Yrm0KSxMo4I/s800/IMG_0823.JPG",
            "http://lh3.ggpht.com/_v7cv4tBBfKo/SM_cCDqTT4I/AAAAAAAAH_c/GZtyk3NwrPg/s912/JinchengProjSep08.431.jpg",
            "http://lh3.ggpht.com/_msryG-1P_Es/RrIrYAFUnGI/AAAAAAAABGs/x58TWWLgjDY/s912/PICT2027.JPG",
            "http://lh5.ggpht.com/_q_-yU7VTUf8/R42ioOPPsTI/AAAAAAAAACg/WC0iZNW2nkM/s912/KP6T9759.jpg",
            "http://lh4.ggpht.com/_uYOhzAifg4k/STLE23cSSKI/AAAAAAAAC_Y/mtMZhc62HhM/s912/IMG_4104.JPG",
            "http://lh6.ggpht.com/_4ENx085fI_I/SbOwwQCNbwI/AAAAAAAACAI/v8zdDtDHM-g/s800/9655094.jpg",
            "http://lh5.ggpht.com/_UIXOn06Pz70/SIUCDPsDuPI/AAAAAAAAD4I/SjiFAz72xEU/Fried%20Calamari%20500.jpg");

    // With this label the 23 names read "Food - deserts_0" to "Food - deserts_22". The lookup key
    // is "food-deserts".
    new PhotoCategory("food-deserts", "Food - deserts",
            "http://lh4.ggpht.com/_VDN9u_SNLaE/S2VXfC0OgbI/AAAAAAAAKpg/xeyxxNsLKnk/s800/DSC_0032-31.JPG",
            "http://lh3.ggpht.com/_Mqli3IoyulI/SGB2ZMuaWeI/AAAAAAAAKTk/uF1V9csbe8U/DSC01062.jpg",
            "http://lh5.ggpht.com/_YG630Y3EZik/R7kmGy7A6tI/AAAAAAAAA20/y6GAXm9JbLE/s912/IMG_4775.JPG",
            "http://lh5.ggpht.com/_voIS3I6EpZ4/R_gYsy1dQ7I/AAAAAAAAD-Y/c4xxFspibuM/s800/IMG_0281.JPG",
            "http://lh4.ggpht.com/_-FI58-rgAnw/SWocPK9xBuI/AAAAAAAADG8/e7KRi1LErlQ/s912/DSC_0065_050.JPG",
            "http://lh6.ggpht.com/_aDGpq3RJiBg/S3GVXjRKfQI/AAAAAAAAAiA/4eIjeinBB-w/s720/18.JPG",
            "http://lh5.ggpht.com/_HIqWYNM9GhA/SAz3kDHwWWI/AAAAAAAAEGE/CO1cMhW0m9Y/s800/DSC04574.JPG",
            "http://lh5.ggpht.com/_voB4MbPVFTg/SXJXzRZ11yI/AAAAAAAAEp0/Z6znlyLiiN0/s800/IMG_4920.JPG",
            "http://lh4.ggpht.com/_yLCUStGVHv4/SPK9nTF8lpI/AAAAAAAAEgY/NQrlbrTDgHY/s800/DSC_2068.JPG",
            "http://lh5.ggpht.com/_1FP-7waSHbk/S15WrPOGhkI/AAAAAAAAGDQ/y4N7Iu1p3Kg/s800/IMG_4028.jpg",
            "http://lh4.ggpht.com/_UjJ5aaD3TEE/RnUeoe9JOfI/AAAAAAAAALw/aziF3wE6-EI/10.jpg",
            "http://lh6.ggpht.com/_z09DZWsUOTE/RvX9AR6rkBI/AAAAAAAAAOo/YMCEByLFlJY/s800/IMG_1813.jpg",
            "http://lh4.ggpht.com/_vYBqcDAb4l8/Sah7h0L0lOI/AAAAAAAABF0/kcTXfg1_nV0/s800/DSC06873.JPG",
            "http://lh3.ggpht.com/_Hdn9AtF8SNE/SXfbtVAWNTI/AAAAAAAAAR8/GK0zReuBcHE/s912/IMG_1920.JPG",
            "http://lh5.ggpht.com/_FMIeSYZIu08/SIlwfWzeYqI/AAAAAAAAGXI/gxEBNyxUmGY/s912/IMG_5453.JPG",
            "http://lh5.ggpht.com/_hZvRWT4AQV4/SPxelhGGYCI/AAAAAAAAAh0/TwGGMsfSORk/s800/IMG_2788_2.jpg",
            "http://lh3.ggpht.com/_678OY5k7tVA/SyVRqip3zTI/AAAAAAAABRs/_H4zytYImv0/s800/CIMG1780.JPG",
            "http://lh4.ggpht.com/_OQHFPSIusKI/SKd3aFU0FXI/AAAAAAAAEY8/prdk_pK-Nso/s912/207.jpg",
            "http://lh4.ggpht.com/_4dPl33HJ7Ws/Sbut11d553I/AAAAAAAAAko/FYARDkgEli4/s800/P3140065.JPG",
            "http://lh4.ggpht.com/_EcGu5dUT7JQ/R1iCdB8XoZI/AAAAAAAABJI/hkr3F57HhI4/s912/DSC_2598.JPG",
            "http://lh5.ggpht.com/_NbgAbXEG2sY/Ruu_UwMKsMI/AAAAAAAAArg/6TYa6xwC6aI/s800/IMG_1273.JPG",
            "http://lh6.ggpht.com/_YZOCsTl4fqo/SPRKd6I6drI/AAAAAAAABis/h_Jadm7QQEU/s912/IMG_4170.JPG",
            "http://lh6.ggpht.com/_Ae5bHAhx8us/SybI1tY1XqI/AAAAAAAAAGY/39TPa8f_Lcc/s800/DSC05911%20edit.jpg");

    // Flowers is the smallest category, with 3 URLs named Flowers_0 to Flowers_2.
    new PhotoCategory("flowers", "Flowers",
            "http://lh4.ggpht.com/_zLEIvbxmnjQ/SQZY7aIML1I/AAAAAAAAVIw/qzalFOUsu1E/s640/phipps%20Chocolate%20458.JPG",
            "http://lh4.ggpht.com/_M-8u_QlWdoc/R9MJO-XpEiI/AAAAAAAAANE/gEulatE0s1s/s912/IMG_8798.JPG",
            "http://lh4.ggpht.com/_zLEIvbxmnjQ/SNvUHBrY9OI/AAAAAAAAPmA/PS4xJghfjpM/s912/phipps%20Chocolate%20087.JPG"
    );

  }

}
