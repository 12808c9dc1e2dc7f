package fr.zentelor.imageio.dicom;

/**
 * DICOM tag constants: group number in the high 16 bits, element number in the low 16 bits.
 */
interface AutoTag {

    // (2000,00A2)
    public static final int MediaInstalledSequence = (8192 << 16) + 162;

    // (2000,00A4)
    public static final int OtherMediaAvailableSequence = (8192 << 16) + 164;

    // (2000,00A8)
    public static final int SupportedImageDisplayFormatsSequence = (8192 << 16) + 168;

    // (2000,0500)
    public static final int ReferencedFilmBoxSequence = (8192 << 16) + 1280;

    // (2000,0510)
    @Deprecated
    public static final int ReferencedStoredPrintSequence = (8192 << 16) + 1296;

    // (2010,0010)
    public static final int ImageDisplayFormat = (8208 << 16) + 16;

    // (2010,0030)
    public static final int AnnotationDisplayFormatID = (8208 << 16) + 48;

    // (2010,0040)
    public static final int FilmOrientation = (8208 << 16) + 64;

    // (2010,0050)
    public static final int FilmSizeID = (8208 << 16) + 80;

    // (2010,0052)
    public static final int PrinterResolutionID = (8208 << 16) + 82;

    // (2010,0054)
    public static final int DefaultPrinterResolutionID = (8208 << 16) + 84;

    // (2010,0060)
    public static final int MagnificationType = (8208 << 16) + 96;

    // (2010,0080)
    public static final int SmoothingType = (8208 << 16) + 128;

    // (2010,00A6)
    public static final int DefaultMagnificationType = (8208 << 16) + 166;

    // (2010,00A7)
    public static final int OtherMagnificationTypesAvailable = (8208 << 16) + 167;

    // (2010,00A8)
    public static final int DefaultSmoothingType = (8208 << 16) + 168;

    // (2010,00A9)
    public static final int OtherSmoothingTypesAvailable = (8208 << 16) + 169;

    // (2010,0100)
    public static final int BorderDensity = (8208 << 16) + 256;

    // (2010,0110)
    public static final int EmptyImageDensity = (8208 << 16) + 272;

    // (2010,0120)
    public static final int MinDensity = (8208 << 16) + 288;

    // (2010,0130)
    public static final int MaxDensity = (8208 << 16) + 304;

    // (2010,0140)
    public static final int Trim = (8208 << 16) + 320;

    // (2010,0150)
    public static final int ConfigurationInformation = (8208 << 16) + 336;

    // (2010,0152)
    public static final int ConfigurationInformationDescription = (8208 << 16) + 338;

    // (2010,0154)
    public static final int MaximumCollatedFilms = (8208 << 16) + 340;

    // (2010,015E)
    public static final int Illumination = (8208 << 16) + 350;

    // (2010,0160)
    public static final int ReflectedAmbientLight = (8208 << 16) + 352;

    // (2010,0376)
    public static final int PrinterPixelSpacing = (8208 << 16) + 886;

    // (2010,0500)
    public static final int ReferencedFilmSessionSequence = (8208 << 16) + 1280;

    // (2010,0510)
    public static final int ReferencedImageBoxSequence = (8208 << 16) + 1296;

    // (2010,0520)
    public static final int ReferencedBasicAnnotationBoxSequence = (8208 << 16) + 1312;

    // (2020,0010)
    public static final int ImageBoxPosition = (8224 << 16) + 16;

    // (2020,0020)
    public static final int Polarity = (8224 << 16) + 32;

    // (2020,0030)
    public static final int RequestedImageSize = (8224 << 16) + 48;

    // (2020,0040)
    public static final int RequestedDecimateCropBehavior = (8224 << 16) + 64;

    // (2020,0050)
    public static final int RequestedResolutionID = (8224 << 16) + 80;

    // (2020,00A0)
    public static final int RequestedImageSizeFlag = (8224 << 16) + 160;

    // (2020,00A2)
    public static final int DecimateCropResult = (8224 << 16) + 162;

    // (2020,0110)
    public static final int BasicGrayscaleImageSequence = (8224 << 16) + 272;

    // (2020,0111)
    public static final int BasicColorImageSequence = (8224 << 16) + 273;

    // (2020,0130)
    @Deprecated
    public static final int ReferencedImageOverlayBoxSequence = (8224 << 16) + 304;

    // (2020,0140)
    @Deprecated
    public static final int ReferencedVOILUTBoxSequence = (8224 << 16) + 320;

    // (2030,0010)
    public static final int AnnotationPosition = (8240 << 16) + 16;

    // (2030,0020)
    public static final int TextString = (8240 << 16) + 32;

    // (2040,0010)
    @Deprecated
    public static final int ReferencedOverlayPlaneSequence = (8256 << 16) + 16;

    // (2040,0011)
    @Deprecated
    public static final int ReferencedOverlayPlaneGroups = (8256 << 16) + 17;

    // (2040,0020)
    @Deprecated
    public static final int OverlayPixelDataSequence = (8256 << 16) + 32;

    // (2040,0060)
    @Deprecated
    public static final int OverlayMagnificationType = (8256 << 16) + 96;

    // (2040,0070)
    @Deprecated
    public static final int OverlaySmoothingType = (8256 << 16) + 112;

    // (2040,0072)
    @Deprecated
    public static final int OverlayOrImageMagnification = (8256 << 16) + 114;

    // (2040,0074)
    @Deprecated
    public static final int MagnifyToNumberOfColumns = (8256 << 16) + 116;

    // (2040,0080)
    @Deprecated
    public static final int OverlayForegroundDensity = (8256 << 16) + 128;

    // (2040,0082)
    @Deprecated
    public static final int OverlayBackgroundDensity = (8256 << 16) + 130;

    // (2040,0090)
    @Deprecated
    public static final int OverlayMode = (8256 << 16) + 144;

    // (2040,0100)
    @Deprecated
    public static final int ThresholdDensity = (8256 << 16) + 256;

    // (2040,0500)
    @Deprecated
    public static final int ReferencedImageBoxSequenceRetired = (8256 << 16) + 1280;

    // (2050,0010)
    public static final int PresentationLUTSequence = (8272 << 16) + 16;

    // (2050,0020)
    public static final int PresentationLUTShape = (8272 << 16) + 32;

    // (2050,0500)
    public static final int ReferencedPresentationLUTSequence = (8272 << 16) + 1280;

    // (2100,0010)
    @Deprecated
    public static final int PrintJobID = (8448 << 16) + 16;

    // (2100,0020)
    public static final int ExecutionStatus = (8448 << 16) + 32;

    // (2100,0030)
    public static final int ExecutionStatusInfo = (8448 << 16) + 48;

    // (2100,0040)
    public static final int CreationDate = (8448 << 16) + 64;

    // (2100,0050)
    public static final int CreationTime = (8448 << 16) + 80;

    // (2100,0070)
    public static final int Originator = (8448 << 16) + 112;

    // (2100,0140)
    public static final int DestinationAE = (8448 << 16) + 320;

    // (2100,0160)
    public static final int OwnerID = (8448 << 16) + 352;

    // (2100,0170)
    public static final int NumberOfFilms = (8448 << 16) + 368;

    // (2100,0500)
    @Deprecated
    public static final int ReferencedPrintJobSequencePullStoredPrint = (8448 << 16) + 1280;

    // (2110,0010)
    public static final int PrinterStatus = (8464 << 16) + 16;

    // (2110,0020)
    public static final int PrinterStatusInfo = (8464 << 16) + 32;

    // (2110,0030)
    public static final int PrinterName = (8464 << 16) + 48;

    // (2110,0099)
    @Deprecated
    public static final int PrintQueueID = (8464 << 16) + 153;

    // (2120,0010)
    @Deprecated
    public static final int QueueStatus = (8480 << 16) + 16;

    // (2120,0050)
    @Deprecated
    public static final int PrintJobDescriptionSequence = (8480 << 16) + 80;

    // (2120,0070)
    @Deprecated
    public static final int ReferencedPrintJobSequence = (8480 << 16) + 112;

    // (2130,0010)
    @Deprecated
    public static final int PrintManagementCapabilitiesSequence = (8496 << 16) + 16;

    // (2130,0015)
    @Deprecated
    public static final int PrinterCharacteristicsSequence = (8496 << 16) + 21;

    // (2130,0030)
    @Deprecated
    public static final int FilmBoxContentSequence = (8496 << 16) + 48;

    // (2130,0040)
    @Deprecated
    public static final int ImageBoxContentSequence = (8496 << 16) + 64;

    // (2130,0050)
    @Deprecated
    public static final int AnnotationContentSequence = (8496 << 16) + 80;

    // (2130,0060)
    @Deprecated
    public static final int ImageOverlayBoxContentSequence = (8496 << 16) + 96;

    // (2130,0080)
    @Deprecated
    public static final int PresentationLUTContentSequence = (8496 << 16) + 128;

    // (2130,00A0)
    @Deprecated
    public static final int ProposedStudySequence = (8496 << 16) + 160;

    // (2130,00C0)
    @Deprecated
    public static final int OriginalImageSequence = (8496 << 16) + 192;

    // (2200,0001)
    public static final int LabelUsingInformationExtractedFromInstances = (8704 << 16) + 1;

    // (2200,0002)
    public static final int LabelText = (8704 << 16) + 2;

    // (2200,0003)
    public static final int LabelStyleSelection = (8704 << 16) + 3;

    // (2200,0004)
    public static final int MediaDisposition = (8704 << 16) + 4;

    // (2200,0005)
    public static final int BarcodeValue = (8704 << 16) + 5;

    // (2200,0006)
    public static final int BarcodeSymbology = (8704 << 16) + 6;

    // (2200,0007)
    public static final int AllowMediaSplitting = (8704 << 16) + 7;

    // (2200,0008)
    public static final int IncludeNonDICOMObjects = (8704 << 16) + 8;

    // (2200,0009)
    public static final int IncludeDisplayApplication = (8704 << 16) + 9;

    // (2200,000A)
    public static final int PreserveCompositeInstancesAfterMediaCreation = (8704 << 16) + 10;

    // (2200,000B)
    public static final int TotalNumberOfPiecesOfMediaCreated = (8704 << 16) + 11;

    // (2200,000C)
    public static final int RequestedMediaApplicationProfile = (8704 << 16) + 12;

    // (2200,000D)
    public static final int ReferencedStorageMediaSequence = (8704 << 16) + 13;

    // (2200,000E)
    public static final int FailureAttributes = (8704 << 16) + 14;

    // (2200,000F)
    public static final int AllowLossyCompression = (8704 << 16) + 15;

    // (2200,0020)
    public static final int RequestPriority = (8704 << 16) + 32;

    // (3002,0002)
    public static final int RTImageLabel = (12290 << 16) + 2;

    // (3002,0003)
    public static final int RTImageName = (12290 << 16) + 3;

    // (3002,0004)
    public static final int RTImageDescription = (12290 << 16) + 4;

    // (3002,000A)
    public static final int ReportedValuesOrigin = (12290 << 16) + 10;

    // (3002,000C)
    public static final int RTImagePlane = (12290 << 16) + 12;

    // (3002,000D)
    public static final int XRayImageReceptorTranslation = (12290 << 16) + 13;

    // (3002,000E)
    public static final int XRayImageReceptorAngle = (12290 << 16) + 14;

    // (3002,0010)
    public static final int RTImageOrientation = (12290 << 16) + 16;

    // (3002,0011)
    public static final int ImagePlanePixelSpacing = (12290 << 16) + 17;

    // (3002,0012)
    public static final int RTImagePosition = (12290 << 16) + 18;

    // (3002,0020)
    public static final int RadiationMachineName = (12290 << 16) + 32;

    // (3002,0022)
    public static final int RadiationMachineSAD = (12290 << 16) + 34;

    // (3002,0024)
    public static final int RadiationMachineSSD = (12290 << 16) + 36;

    // (3002,0026)
    public static final int RTImageSID = (12290 << 16) + 38;

    // (3002,0028)
    public static final int SourceToReferenceObjectDistance = (12290 << 16) + 40;

    // (3002,0029)
    public static final int FractionNumber = (12290 << 16) + 41;

    // (3002,0030)
    public static final int ExposureSequence = (12290 << 16) + 48;

    // (3002,0032)
    public static final int MetersetExposure = (12290 << 16) + 50;

    // (3002,0034)
    public static final int DiaphragmPosition = (12290 << 16) + 52;

    // (3002,0040)
    public static final int FluenceMapSequence = (12290 << 16) + 64;

    // (3002,0041)
    public static final int FluenceDataSource = (12290 << 16) + 65;

    // (3002,0042)
    public static final int FluenceDataScale = (12290 << 16) + 66;

    // (3002,0050)
    public static final int PrimaryFluenceModeSequence = (12290 << 16) + 80;

    // (3002,0051)
    public static final int FluenceMode = (12290 << 16) + 81;

    // (3002,0052)
    public static final int FluenceModeID = (12290 << 16) + 82;

    // (3004,0001)
    public static final int DVHType = (12292 << 16) + 1;

    // (3004,0002)
    public static final int DoseUnits = (12292 << 16) + 2;

    // (3004,0004)
    public static final int DoseType = (12292 << 16) + 4;

    // (3004,0005)
    public static final int SpatialTransformOfDose = (12292 << 16) + 5;

    // (3004,0006)
    public static final int DoseComment = (12292 << 16) + 6;

    // (3004,0008)
    public static final int NormalizationPoint = (12292 << 16) + 8;

    // (3004,000A)
    public static final int DoseSummationType = (12292 << 16) + 10;

    // (3004,000C)
    public static final int GridFrameOffsetVector = (12292 << 16) + 12;

    // (3004,000E)
    public static final int DoseGridScaling = (12292 << 16) + 14;

    // (3004,0010)
    public static final int RTDoseROISequence = (12292 << 16) + 16;

    // (3004,0012)
    public static final int DoseValue = (12292 << 16) + 18;

    // (3004,0014)
    public static final int TissueHeterogeneityCorrection = (12292 << 16) + 20;

    // (3004,0040)
    public static final int DVHNormalizationPoint = (12292 << 16) + 64;

    // (3004,0042)
    public static final int DVHNormalizationDoseValue = (12292 << 16) + 66;

    // (3004,0050)
    public static final int DVHSequence = (12292 << 16) + 80;

    // (3004,0052)
    public static final int DVHDoseScaling = (12292 << 16) + 82;

    // (3004,0054)
    public static final int DVHVolumeUnits = (12292 << 16) + 84;

    // (3004,0056)
    public static final int DVHNumberOfBins = (12292 << 16) + 86;

    // (3004,0058)
    public static final int DVHData = (12292 << 16) + 88;

    // (3004,0060)
    public static final int DVHReferencedROISequence = (12292 << 16) + 96;

    // (3004,0062)
    public static final int DVHROIContributionType = (12292 << 16) + 98;

    // (3004,0070)
    public static final int DVHMinimumDose = (12292 << 16) + 112;

    // (3004,0072)
    public static final int DVHMaximumDose = (12292 << 16) + 114;

    // (3004,0074)
    public static final int DVHMeanDose = (12292 << 16) + 116;

    // (3006,0002)
    public static final int StructureSetLabel = (12294 << 16) + 2;

    // (3006,0004)
    public static final int StructureSetName = (12294 << 16) + 4;

    // (3006,0006)
    public static final int StructureSetDescription = (12294 << 16) + 6;

    // (3006,0008)
    public static final int StructureSetDate = (12294 << 16) + 8;

    // (3006,0009)
    public static final int StructureSetTime = (12294 << 16) + 9;

    // (3006,0010)
    public static final int ReferencedFrameOfReferenceSequence = (12294 << 16) + 16;

    // (3006,0012)
    public static final int RTReferencedStudySequence = (12294 << 16) + 18;

    // (3006,0014)
    public static final int RTReferencedSeriesSequence = (12294 << 16) + 20;

    // (3006,0016)
    public static final int ContourImageSequence = (12294 << 16) + 22;

    // (3006,0018)
    public static final int PredecessorStructureSetSequence = (12294 << 16) + 24;

    // (3006,0020)
    public static final int StructureSetROISequence = (12294 << 16) + 32;

    // (3006,0022)
    public static final int ROINumber = (12294 << 16) + 34;

    // (3006,0024)
    public static final int ReferencedFrameOfReferenceUID = (12294 << 16) + 36;

    // (3006,0026)
    public static final int ROIName = (12294 << 16) + 38;

    // (3006,0028)
    public static final int ROIDescription = (12294 << 16) + 40;

    // (3006,002A)
    public static final int ROIDisplayColor = (12294 << 16) + 42;

    // (3006,002C)
    public static final int ROIVolume = (12294 << 16) + 44;

    // (3006,0030)
    public static final int RTRelatedROISequence = (12294 << 16) + 48;

    // (3006,0033)
    public static final int RTROIRelationship = (12294 << 16) + 51;

    // (3006,0036)
    public static final int ROIGenerationAlgorithm = (12294 << 16) + 54;

    // (3006,0038)
    public static final int ROIGenerationDescription = (12294 << 16) + 56;

    // (3006,0039)
    public static final int ROIContourSequence = (12294 << 16) + 57;

    // (3006,0040)
    public static final int ContourSequence = (12294 << 16) + 64;

    // (3006,0042)
    public static final int ContourGeometricType = (12294 << 16) + 66;

    // (3006,0044)
    public static final int ContourSlabThickness = (12294 << 16) + 68;

    // (3006,0045)
    public static final int ContourOffsetVector = (12294 << 16) + 69;

    // (3006,0046)
    public static final int NumberOfContourPoints = (12294 << 16) + 70;

    // (3006,0048)
    public static final int ContourNumber = (12294 << 16) + 72;

    // (3006,0049)
    public static final int AttachedContours = (12294 << 16) + 73;

    // (3006,0050)
    public static final int ContourData = (12294 << 16) + 80;

    // (3006,0080)
    public static final int RTROIObservationsSequence = (12294 << 16) + 128;

    // (3006,0082)
    public static final int ObservationNumber = (12294 << 16) + 130;

    // (3006,0084)
    public static final int ReferencedROINumber = (12294 << 16) + 132;

    // (3006,0085)
    public static final int ROIObservationLabel = (12294 << 16) + 133;

    // (3006,0086)
    public static final int RTROIIdentificationCodeSequence = (12294 << 16) + 134;

    // (3006,0088)
    public static final int ROIObservationDescription = (12294 << 16) + 136;

    // (3006,00A0)
    public static final int RelatedRTROIObservationsSequence = (12294 << 16) + 160;

    // (3006,00A4)
    public static final int RTROIInterpretedType = (12294 << 16) + 164;

    // (3006,00A6)
    public static final int ROIInterpreter = (12294 << 16) + 166;

    // (3006,00B0)
    public static final int ROIPhysicalPropertiesSequence = (12294 << 16) + 176;

    // (3006,00B2)
    public static final int ROIPhysicalProperty = (12294 << 16) + 178;

    // (3006,00B4)
    public static final int ROIPhysicalPropertyValue = (12294 << 16) + 180;

    // (3006,00B6)
    public static final int ROIElementalCompositionSequence = (12294 << 16) + 182;

    // (3006,00B7)
    public static final int ROIElementalCompositionAtomicNumber = (12294 << 16) + 183;

    // (3006,00B8)
    public static final int ROIElementalCompositionAtomicMassFraction = (12294 << 16) + 184;

    // (3006,00b9)
    @Deprecated
    public static final int AdditionalRTROIIdentificationCodeSequence = (12294 << 16) + 185;

    // (3006,00C0)
    @Deprecated
    public static final int FrameOfReferenceRelationshipSequence = (12294 << 16) + 192;

    // (3006,00C2)
    @Deprecated
    public static final int RelatedFrameOfReferenceUID = (12294 << 16) + 194;

    // (3006,00C4)
    @Deprecated
    public static final int FrameOfReferenceTransformationType = (12294 << 16) + 196;

    // (3006,00C6)
    public static final int FrameOfReferenceTransformationMatrix = (12294 << 16) + 198;

    // (3006,00C8)
    public static final int FrameOfReferenceTransformationComment = (12294 << 16) + 200;

    // (3008,0010)
    public static final int MeasuredDoseReferenceSequence = (12296 << 16) + 16;

    // (3008,0012)
    public static final int MeasuredDoseDescription = (12296 << 16) + 18;

    // (3008,0014)
    public static final int MeasuredDoseType = (12296 << 16) + 20;

    // (3008,0016)
    public static final int MeasuredDoseValue = (12296 << 16) + 22;

    // (3008,0020)
    public static final int TreatmentSessionBeamSequence = (12296 << 16) + 32;

    // (3008,0021)
    public static final int TreatmentSessionIonBeamSequence = (12296 << 16) + 33;

    // (3008,0022)
    public static final int CurrentFractionNumber = (12296 << 16) + 34;

    // (3008,0024)
    public static final int TreatmentControlPointDate = (12296 << 16) + 36;

    // (3008,0025)
    public static final int TreatmentControlPointTime = (12296 << 16) + 37;

    // (3008,002A)
    public static final int TreatmentTerminationStatus = (12296 << 16) + 42;

    // (3008,002B)
    public static final int TreatmentTerminationCode = (12296 << 16) + 43;

    // (3008,002C)
    public static final int TreatmentVerificationStatus = (12296 << 16) + 44;

    // (3008,0030)
    public static final int ReferencedTreatmentRecordSequence = (12296 << 16) + 48;

    // (3008,0032)
    public static final int SpecifiedPrimaryMeterset = (12296 << 16) + 50;

    // (3008,0033)
    public static final int SpecifiedSecondaryMeterset = (12296 << 16) + 51;

    // (3008,0036)
    public static final int DeliveredPrimaryMeterset = (12296 << 16) + 54;

    // (3008,0037)
    public static final int DeliveredSecondaryMeterset = (12296 << 16) + 55;

    // (3008,003A)
    public static final int SpecifiedTreatmentTime = (12296 << 16) + 58;

    // (3008,003B)
    public static final int DeliveredTreatmentTime = (12296 << 16) + 59;

    // (3008,0040)
    public static final int ControlPointDeliverySequence = (12296 << 16) + 64;

    // (3008,0041)
    public static final int IonControlPointDeliverySequence = (12296 << 16) + 65;

    // (3008,0042)
    public static final int SpecifiedMeterset = (12296 << 16) + 66;

    // (3008,0044)
    public static final int DeliveredMeterset = (12296 << 16) + 68;

    // (3008,0045)
    public static final int MetersetRateSet = (12296 << 16) + 69;

    // (3008,0046)
    public static final int MetersetRateDelivered = (12296 << 16) + 70;

    // (3008,0047)
    public static final int ScanSpotMetersetsDelivered = (12296 << 16) + 71;

    // (3008,0048)
    public static final int DoseRateDelivered = (12296 << 16) + 72;

    // (3008,0050)
    public static final int TreatmentSummaryCalculatedDoseReferenceSequence = (12296 << 16) + 80;

    // (3008,0052)
    public static final int CumulativeDoseToDoseReference = (12296 << 16) + 82;

    // (3008,0054)
    public static final int FirstTreatmentDate = (12296 << 16) + 84;

    // (3008,0056)
    public static final int MostRecentTreatmentDate = (12296 << 16) + 86;

    // (3008,005A)
    public static final int NumberOfFractionsDelivered = (12296 << 16) + 90;

    // (3008,0060)
    public static final int OverrideSequence = (12296 << 16) + 96;

    // (3008,0061)
    public static final int ParameterSequencePointer = (12296 << 16) + 97;

    // (3008,0062)
    public static final int OverrideParameterPointer = (12296 << 16) + 98;

    // (3008,0063)
    public static final int ParameterItemIndex = (12296 << 16) + 99;

    // (3008,0064)
    public static final int MeasuredDoseReferenceNumber = (12296 << 16) + 100;

    // (3008,0065)
    public static final int ParameterPointer = (12296 << 16) + 101;

    // (3008,0066)
    public static final int OverrideReason = (12296 << 16) + 102;

    // (3008,0067)
    public static final int ParameterValueNumber = (12296 << 16) + 103;

    // (3008,0068)
    public static final int CorrectedParameterSequence = (12296 << 16) + 104;

    // (3008,006A)
    public static final int CorrectionValue = (12296 << 16) + 106;

    // (3008,0070)
    public static final int CalculatedDoseReferenceSequence = (12296 << 16) + 112;

    // (3008,0072)
    public static final int CalculatedDoseReferenceNumber = (12296 << 16) + 114;

    // (3008,0074)
    public static final int CalculatedDoseReferenceDescription = (12296 << 16) + 116;

    // (3008,0076)
    public static final int CalculatedDoseReferenceDoseValue = (12296 << 16) + 118;

    // (3008,0078)
    public static final int StartMeterset = (12296 << 16) + 120;

    // (3008,007A)
    public static final int EndMeterset = (12296 << 16) + 122;

    // (3008,0080)
    public static final int ReferencedMeasuredDoseReferenceSequence = (12296 << 16) + 128;

    // (3008,0082)
    public static final int ReferencedMeasuredDoseReferenceNumber = (12296 << 16) + 130;

    // (3008,0090)
    public static final int ReferencedCalculatedDoseReferenceSequence = (12296 << 16) + 144;

    // (3008,0092)
    public static final int ReferencedCalculatedDoseReferenceNumber = (12296 << 16) + 146;

    // (3008,00A0)
    public static final int BeamLimitingDeviceLeafPairsSequence = (12296 << 16) + 160;

    // (3008,00B0)
    public static final int RecordedWedgeSequence = (12296 << 16) + 176;

    // (3008,00C0)
    public static final int RecordedCompensatorSequence = (12296 << 16) + 192;

    // (3008,00D0)
    public static final int RecordedBlockSequence = (12296 << 16) + 208;

    // (3008,00E0)
    public static final int TreatmentSummaryMeasuredDoseReferenceSequence = (12296 << 16) + 224;

    // (3008,00F0)
    public static final int RecordedSnoutSequence = (12296 << 16) + 240;

    // (3008,00F2)
    public static final int RecordedRangeShifterSequence = (12296 << 16) + 242;

    // (3008,00F4)
    public static final int RecordedLateralSpreadingDeviceSequence = (12296 << 16) + 244;

    // (3008,00F6)
    public static final int RecordedRangeModulatorSequence = (12296 << 16) + 246;

    // (3008,0100)
    public static final int RecordedSourceSequence = (12296 << 16) + 256;

    // (3008,0105)
    public static final int SourceSerialNumber = (12296 << 16) + 261;

    // (3008,0110)
    public static final int TreatmentSessionApplicationSetupSequence = (12296 << 16) + 272;

    // (3008,0116)
    public static final int ApplicationSetupCheck = (12296 << 16) + 278;

    // (3008,0120)
    public static final int RecordedBrachyAccessoryDeviceSequence = (12296 << 16) + 288;

    // (3008,0122)
    public static final int ReferencedBrachyAccessoryDeviceNumber = (12296 << 16) + 290;

    // (3008,0130)
    public static final int RecordedChannelSequence = (12296 << 16) + 304;

    // (3008,0132)
    public static final int SpecifiedChannelTotalTime = (12296 << 16) + 306;

    // (3008,0134)
    public static final int DeliveredChannelTotalTime = (12296 << 16) + 308;

    // (3008,0136)
    public static final int SpecifiedNumberOfPulses = (12296 << 16) + 310;

    // (3008,0138)
    public static final int DeliveredNumberOfPulses = (12296 << 16) + 312;

    // (3008,013A)
    public static final int SpecifiedPulseRepetitionInterval = (12296 << 16) + 314;

    // (3008,013C)
    public static final int DeliveredPulseRepetitionInterval = (12296 << 16) + 316;

    // (3008,0140)
    public static final int RecordedSourceApplicatorSequence = (12296 << 16) + 320;

    // (3008,0142)
    public static final int ReferencedSourceApplicatorNumber = (12296 << 16) + 322;

    // (3008,0150)
    public static final int RecordedChannelShieldSequence = (12296 << 16) + 336;

    // (3008,0152)
    public static final int ReferencedChannelShieldNumber = (12296 << 16) + 338;

    // (3008,0160)
    public static final int BrachyControlPointDeliveredSequence = (12296 << 16) + 352;

    // (3008,0162)
    public static final int SafePositionExitDate = (12296 << 16) + 354;

    // (3008,0164)
    public static final int SafePositionExitTime = (12296 << 16) + 356;

    // (3008,0166)
    public static final int SafePositionReturnDate = (12296 << 16) + 358;

    // (3008,0168)
    public static final int SafePositionReturnTime = (12296 << 16) + 360;

    // (3008,0171)
    public static final int PulseSpecificBrachyControlPointDeliveredSequence = (12296 << 16) + 369;

    // (3008,0172)
    public static final int PulseNumber = (12296 << 16) + 370;

    // (3008,0173)
    public static final int BrachyPulseControlPointDeliveredSequence = (12296 << 16) + 371;

    // (3008,0200)
    public static final int CurrentTreatmentStatus = (12296 << 16) + 512;

    // (3008,0202)
    public static final int TreatmentStatusComment = (12296 << 16) + 514;

    // (3008,0220)
    public static final int FractionGroupSummarySequence = (12296 << 16) + 544;

    // (3008,0223)
    public static final int ReferencedFractionNumber = (12296 << 16) + 547;

    // (3008,0224)
    public static final int FractionGroupType = (12296 << 16) + 548;

    // (3008,0230)
    public static final int BeamStopperPosition = (12296 << 16) + 560;

    // (3008,0240)
    public static final int FractionStatusSummarySequence = (12296 << 16) + 576;

    // (3008,0250)
    public static final int TreatmentDate = (12296 << 16) + 592;

    // (3008,0251)
    public static final int TreatmentTime = (12296 << 16) + 593;

    // (300A,0002)
    public static final int RTPlanLabel = (12298 << 16) + 2;

    // (300A,0003)
    public static final int RTPlanName = (12298 << 16) + 3;

    // (300A,0004)
    public static final int RTPlanDescription = (12298 << 16) + 4;

    // (300A,0006)
    public static final int RTPlanDate = (12298 << 16) + 6;

    // (300A,0007)
    public static final int RTPlanTime = (12298 << 16) + 7;

    // (300A,0009)
    public static final int TreatmentProtocols = (12298 << 16) + 9;

    // (300A,000A)
    public static final int PlanIntent = (12298 << 16) + 10;

    // (300A,000B)
    public static final int TreatmentSites = (12298 << 16) + 11;

    // (300A,000C)
    public static final int RTPlanGeometry = (12298 << 16) + 12;

    // (300A,000E)
    public static final int PrescriptionDescription = (12298 << 16) + 14;

    // (300A,0010)
    public static final int DoseReferenceSequence = (12298 << 16) + 16;

    // (300A,0012)
    public static final int DoseReferenceNumber = (12298 << 16) + 18;

    // (300A,0013)
    public static final int DoseReferenceUID = (12298 << 16) + 19;

    // (300A,0014)
    public static final int DoseReferenceStructureType = (12298 << 16) + 20;

    // (300A,0015)
    public static final int NominalBeamEnergyUnit = (12298 << 16) + 21;

    // (300A,0016)
    public static final int DoseReferenceDescription = (12298 << 16) + 22;

    // (300A,0018)
    public static final int DoseReferencePointCoordinates = (12298 << 16) + 24;

    // (300A,001A)
    public static final int NominalPriorDose = (12298 << 16) + 26;

    // (300A,0020)
    public static final int DoseReferenceType = (12298 << 16) + 32;

    // (300A,0021)
    public static final int ConstraintWeight = (12298 << 16) + 33;

    // (300A,0022)
    public static final int DeliveryWarningDose = (12298 << 16) + 34;

    // (300A,0023)
    public static final int DeliveryMaximumDose = (12298 << 16) + 35;

    // (300A,0025)
    public static final int TargetMinimumDose = (12298 << 16) + 37;

    // (300A,0026)
    public static final int TargetPrescriptionDose = (12298 << 16) + 38;

    // (300A,0027)
    public static final int TargetMaximumDose = (12298 << 16) + 39;

    // (300A,0028)
    public static final int TargetUnderdoseVolumeFraction = (12298 << 16) + 40;

    // (300A,002A)
    public static final int OrganAtRiskFullVolumeDose = (12298 << 16) + 42;

    // (300A,002B)
    public static final int OrganAtRiskLimitDose = (12298 << 16) + 43;

    // (300A,002C)
    public static final int OrganAtRiskMaximumDose = (12298 << 16) + 44;

    // (300A,002D)
    public static final int OrganAtRiskOverdoseVolumeFraction = (12298 << 16) + 45;

    // (300A,0040)
    public static final int ToleranceTableSequence = (12298 << 16) + 64;

    // (300A,0042)
    public static final int ToleranceTableNumber = (12298 << 16) + 66;

    // (300A,0043)
    public static final int ToleranceTableLabel = (12298 << 16) + 67;

    // (300A,0044)
    public static final int GantryAngleTolerance = (12298 << 16) + 68;

    // (300A,0046)
    public static final int BeamLimitingDeviceAngleTolerance = (12298 << 16) + 70;

    // (300A,0048)
    public static final int BeamLimitingDeviceToleranceSequence = (12298 << 16) + 72;

    // (300A,004A)
    public static final int BeamLimitingDevicePositionTolerance = (12298 << 16) + 74;

    // (300A,004B)
    public static final int SnoutPositionTolerance = (12298 << 16) + 75;

    // (300A,004C)
    public static final int PatientSupportAngleTolerance = (12298 << 16) + 76;

    // (300A,004E)
    public static final int TableTopEccentricAngleTolerance = (12298 << 16) + 78;

    // (300A,004F)
    public static final int TableTopPitchAngleTolerance = (12298 << 16) + 79;

    // (300A,0050)
    public static final int TableTopRollAngleTolerance = (12298 << 16) + 80;

    // (300A,0051)
    public static final int TableTopVerticalPositionTolerance = (12298 << 16) + 81;

    // (300A,0052)
    public static final int TableTopLongitudinalPositionTolerance = (12298 << 16) + 82;

    // (300A,0053)
    public static final int TableTopLateralPositionTolerance = (12298 << 16) + 83;

    // (300A,0055)
    public static final int RTPlanRelationship = (12298 << 16) + 85;

    // (300A,0070)
    public static final int FractionGroupSequence = (12298 << 16) + 112;

    // (300A,0071)
    public static final int FractionGroupNumber = (12298 << 16) + 113;

    // (300A,0072)
    public static final int FractionGroupDescription = (12298 << 16) + 114;

    // (300A,0078)
    public static final int NumberOfFractionsPlanned = (12298 << 16) + 120;

    // (300A,0079)
    public static final int NumberOfFractionPatternDigitsPerDay = (12298 << 16) + 121;

    // (300A,007A)
    public static final int RepeatFractionCycleLength = (12298 << 16) + 122;

    // (300A,007B)
    public static final int FractionPattern = (12298 << 16) + 123;

    // (300A,0080)
    public static final int NumberOfBeams = (12298 << 16) + 128;

    // (300A,0082)
    public static final int BeamDoseSpecificationPoint = (12298 << 16) + 130;

    // (300A,0083)
    public static final int ReferencedDoseReferenceUID = (12298 << 16) + 131;

    // (300A,0084)
    public static final int BeamDose = (12298 << 16) + 132;

    // (300A,0086)
    public static final int BeamMeterset = (12298 << 16) + 134;

    // (300A,0088)
    @Deprecated
    public static final int BeamDosePointDepth = (12298 << 16) + 136;

    // (300A,0089)
    @Deprecated
    public static final int BeamDosePointEquivalentDepth = (12298 << 16) + 137;

    // (300A,008A)
    @Deprecated
    public static final int BeamDosePointSSD = (12298 << 16) + 138;

    // (300A,008B)
    public static final int BeamDoseMeaning = (12298 << 16) + 139;

    // (300A,008C)
    public static final int BeamDoseVerificationControlPointSequence = (12298 << 16) + 140;

    // (300A,008D)
    public static final int AverageBeamDosePointDepth = (12298 << 16) + 141;

    // (300A,008E)
    public static final int AverageBeamDosePointEquivalentDepth = (12298 << 16) + 142;

    // (300A,008F)
    public static final int AverageBeamDosePointSSD = (12298 << 16) + 143;

    // (300A,0090)
    public static final int BeamDoseType = (12298 << 16) + 144;

    // (300A,0091)
    public static final int AlternateBeamDose = (12298 << 16) + 145;

    // (300A,0092)
    public static final int AlternateBeamDoseType = (12298 << 16) + 146;

    // (300A,00A0)
    public static final int NumberOfBrachyApplicationSetups = (12298 << 16) + 160;

    // (300A,00A2)
    public static final int BrachyApplicationSetupDoseSpecificationPoint = (12298 << 16) + 162;

    // (300A,00A4)
    public static final int BrachyApplicationSetupDose = (12298 << 16) + 164;

    // (300A,00B0)
    public static final int BeamSequence = (12298 << 16) + 176;

    // (300A,00B2)
    public static final int TreatmentMachineName = (12298 << 16) + 178;

    // (300A,00B3)
    public static final int PrimaryDosimeterUnit = (12298 << 16) + 179;

    // (300A,00B4)
    public static final int SourceAxisDistance = (12298 << 16) + 180;

    // (300A,00B6)
    public static final int BeamLimitingDeviceSequence = (12298 << 16) + 182;

    // (300A,00B8)
    public static final int RTBeamLimitingDeviceType = (12298 << 16) + 184;

    // (300A,00BA)
    public static final int SourceToBeamLimitingDeviceDistance = (12298 << 16) + 186;

    // (300A,00BB)
    public static final int IsocenterToBeamLimitingDeviceDistance = (12298 << 16) + 187;

    // (300A,00BC)
    public static final int NumberOfLeafJawPairs = (12298 << 16) + 188;

    // (300A,00BE)
    public static final int LeafPositionBoundaries = (12298 << 16) + 190;

    // (300A,00C0)
    public static final int BeamNumber = (12298 << 16) + 192;

    // (300A,00C2)
    public static final int BeamName = (12298 << 16) + 194;

    // (300A,00C3)
    public static final int BeamDescription = (12298 << 16) + 195;

    // (300A,00C4)
    public static final int BeamType = (12298 << 16) + 196;

    // (300A,00C5)
    public static final int BeamDeliveryDurationLimit = (12298 << 16) + 197;

    // (300A,00C6)
    public static final int RadiationType = (12298 << 16) + 198;

    // (300A,00C7)
    public static final int HighDoseTechniqueType = (12298 << 16) + 199;

    // (300A,00C8)
    public static final int ReferenceImageNumber = (12298 << 16) + 200;

    // (300A,00CA)
    public static final int PlannedVerificationImageSequence = (12298 << 16) + 202;

    // (300A,00CC)
    public static final int ImagingDeviceSpecificAcquisitionParameters = (12298 << 16) + 204;

    // (300A,00CE)
    public static final int TreatmentDeliveryType = (12298 << 16) + 206;

    // (300A,00D0)
    public static final int NumberOfWedges = (12298 << 16) + 208;

    // (300A,00D1)
    public static final int WedgeSequence = (12298 << 16) + 209;

    // (300A,00D2)
    public static final int WedgeNumber = (12298 << 16) + 210;

    // (300A,00D3)
    public static final int WedgeType = (12298 << 16) + 211;

    // (300A,00D4)
    public static final int WedgeID = (12298 << 16) + 212;

    // (300A,00D5)
    public static final int WedgeAngle = (12298 << 16) + 213;

    // (300A,00D6)
    public static final int WedgeFactor = (12298 << 16) + 214;

    // (300A,00D7)
    public static final int TotalWedgeTrayWaterEquivalentThickness = (12298 << 16) + 215;

    // (300A,00D8)
    public static final int WedgeOrientation = (12298 << 16) + 216;

    // (300A,00D9)
    public static final int IsocenterToWedgeTrayDistance = (12298 << 16) + 217;

    // (300A,00DA)
    public static final int SourceToWedgeTrayDistance = (12298 << 16) + 218;

    // (300A,00DB)
    public static final int WedgeThinEdgePosition = (12298 << 16) + 219;

    // (300A,00DC)
    public static final int BolusID = (12298 << 16) + 220;

    // (300A,00DD)
    public static final int BolusDescription = (12298 << 16) + 221;

    // (300A,00DE)
    public static final int EffectiveWedgeAngle = (12298 << 16) + 222;

    // (300A,00E0)
    public static final int NumberOfCompensators = (12298 << 16) + 224;

    // (300A,00E1)
    public static final int MaterialID = (12298 << 16) + 225;

    // (300A,00E2)
    public static final int TotalCompensatorTrayFactor = (12298 << 16) + 226;

    // (300A,00E3)
    public static final int CompensatorSequence = (12298 << 16) + 227;

    // (300A,00E4)
    public static final int CompensatorNumber = (12298 << 16) + 228;

    // (300A,00E5)
    public static final int CompensatorID = (12298 << 16) + 229;

    // (300A,00E6)
    public static final int SourceToCompensatorTrayDistance = (12298 << 16) + 230;

    // (300A,00E7)
    public static final int CompensatorRows = (12298 << 16) + 231;

    // (300A,00E8)
    public static final int CompensatorColumns = (12298 << 16) + 232;

    // (300A,00E9)
    public static final int CompensatorPixelSpacing = (12298 << 16) + 233;

    // (300A,00EA)
    public static final int CompensatorPosition = (12298 << 16) + 234;

    // (300A,00EB)
    public static final int CompensatorTransmissionData = (12298 << 16) + 235;

    // (300A,00EC)
    public static final int CompensatorThicknessData = (12298 << 16) + 236;

    // (300A,00ED)
    public static final int NumberOfBoli = (12298 << 16) + 237;

    // (300A,00EE)
    public static final int CompensatorType = (12298 << 16) + 238;

    // (300A,00EF)
    public static final int CompensatorTrayID = (12298 << 16) + 239;

    // (300A,00F0)
    public static final int NumberOfBlocks = (12298 << 16) + 240;

    // (300A,00F2)
    public static final int TotalBlockTrayFactor = (12298 << 16) + 242;

}
